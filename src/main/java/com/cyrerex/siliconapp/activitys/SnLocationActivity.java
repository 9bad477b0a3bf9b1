/*
 * Shows the VPN servers as a one-column list and records the tapped server in shared static state
 * before closing. initView fills vpnList with a smart entry followed by SnVpnManager's list, and
 * hands that same list object to LocationAdapter together with a SelectionCallback. The adapter
 * binds each SnVpnData to a LocationViewHolder and marks the row at selectedPosition. A click on a
 * row goes to a LocationItemClickListener built with the adapter and the row index. initView casts
 * getBinding() to the LocationPageBinding that createBinding inflates.
 */
package com.cyrerex.siliconapp.activitys;

import app.analytics.AnalyticsLogger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.timer.BindingActivity;
import app.timer.LocationBackClickListener;
import app.timer.LocationItemClickListener;

import app.ui.LocationPageBinding;

import com.cyrerex.siliconapp.mode.SnVpnData;

import app.flag.FlagHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.viewbinding.ViewBinding;
import app.runtime.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vpn.SnVpnManager;

public final class SnLocationActivity extends BindingActivity {
    /**
     * Index 0 holds the smart entry and the remaining indexes hold the servers in list order, so a
     * row position passed to the callback indexes straight into this list.
     */
    public final ArrayList<SnVpnData> vpnList = new ArrayList();
    /**
     * Kept static so the highlighted row survives across instances of this screen, and 0 points at
     * the smart entry.
     */
    public static int selectedPosition = 0;

    @Override
    public final void initView() {
        AnalyticsLogger.logEvent(null, "sil_serverlist");
        ArrayList<SnVpnData> servers = this.vpnList;
        // Added first so that position 0 always means the smart entry, which the callback relies
        // on when it sets SnVpnManager.enabled.
        servers.add(SnVpnManager.smartVpn());
        servers.addAll(SnVpnManager.getVpnList(true));

        // Stores the chosen server and returns to the caller.
        final class SelectionCallback extends Lambda implements Function1 {
            SelectionCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                // The position arrives boxed because the callback is a generic Function1.
                int intValue = ((Number) obj).intValue();
                SnLocationActivity.selectedPosition = intValue;
                SnVpnManager.useIpList = SnVpnManager.loadingServers;
                // enabled is true only when the smart entry at position 0 is chosen, and false for
                // any specific server.
                SnVpnManager.enabled = intValue == 0;
                SnLocationActivity activity = SnLocationActivity.this;
                // An index past the end of vpnList throws IndexOutOfBoundsException before any
                // result is set.
                SnVpnManager.currentVpn = activity.vpnList.get(intValue);
                // Result code 666 is set only on this path, so a caller can tell a selection apart
                // from leaving through back or imgBack.
                activity.setResult(666);
                activity.finish();
                return Unit.INSTANCE;
            }
        }
        // The adapter gets the same list object as vpnList, so rows and callback indexes always
        // line up.
        LocationAdapter adapter = new LocationAdapter(servers, new SelectionCallback());
        ((LocationPageBinding) getBinding()).rvLocation.setAdapter(adapter);
        ((LocationPageBinding) getBinding()).rvLocation.setLayoutManager(new GridLayoutManager(this, 1));
        ((LocationPageBinding) getBinding()).imgBack.setOnClickListener(new LocationBackClickListener(this));
    }

    @Override 
    public final void onBackPressed() {
        // Logs the back event before the default back handling finishes the activity.
        AnalyticsLogger.logEvent(null, "sil_listBack");
        super.onBackPressed();
    }

    public static final class LocationAdapter extends RecyclerView.Adapter {
        public final ArrayList<SnVpnData> items;
        /**
         * Receives the tapped row index; in initView this is the SelectionCallback.
         */
        public final Function1<Integer, Unit> onItemSelected;


        public LocationAdapter(ArrayList arr, Function1 onItemSelected) {
            super();
            Intrinsics.e("list", arr);
            this.items = arr;
            this.onItemSelected = onItemSelected;
        }

        @Override 
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            final LocationViewHolder holder = (LocationViewHolder) viewHolder;
            ArrayList<SnVpnData> arr = this.items;
            SnVpnData snVpnData = arr.get(i);
            Intrinsics.d("list[position]", snVpnData);
            SnVpnData vpnData = snVpnData;
            holder.flagView.setImageResource(FlagHelper.getFlagRes(vpnData.getCountryCode()));
            holder.nameView.setText(vpnData.getCountry());
            boolean selected = false;
            // A row is marked selected when its index equals the shared selectedPosition, or it is
            // the first row when selectedPosition is past the end of the list.
            if (i == SnLocationActivity.selectedPosition || (SnLocationActivity.selectedPosition > arr.size() - 1 ? i == 0 : false)) {
                // Example: with selectedPosition 7 and 5 rows, 7 > 4, so row 0 is marked; with
                // selectedPosition 2, only row 2 is marked.
                selected = true;
            }
            holder.selectedIcon.setImageResource(selected ? com.slicionvpn.vitality.app.R.mipmap.sn_vpn_selected : com.slicionvpn.vitality.app.R.mipmap.sn_vpn_unselect);
            // The index is captured when the row is bound, and a new listener is set on each
            // rebind, so a recycled view reports its current position.
            holder.itemView.setOnClickListener(new LocationItemClickListener(this, i));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            Intrinsics.e("parent", recyclerView);
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(com.slicionvpn.vitality.app.R.layout.sn_item_location, recyclerView, false);
            Intrinsics.d("view", inflate);
            return new LocationViewHolder(inflate);
        }



        /**
         * Looks up the flag, selection mark and name views once per holder, so binding a row does
         * no view searches.
         */
        public final class LocationViewHolder extends RecyclerView.ViewHolder {
            public final ImageView flagView;
            public final ImageView selectedIcon;

            public final TextView nameView;

            public LocationViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(com.slicionvpn.vitality.app.R.id.img_vpn);
                Intrinsics.d("itemView.findViewById(R.id.img_vpn)", findViewById);
                this.flagView = (ImageView) findViewById;
                View findViewById2 = view.findViewById(com.slicionvpn.vitality.app.R.id.img_quan);
                Intrinsics.d("itemView.findViewById(R.id.img_quan)", findViewById2);
                this.selectedIcon = (ImageView) findViewById2;
                View findViewById3 = view.findViewById(com.slicionvpn.vitality.app.R.id.text_vpn);
                Intrinsics.d("itemView.findViewById(R.id.text_vpn)", findViewById3);
                this.nameView = (TextView) findViewById3;
            }
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates the page binding from the activity's own layout inflater.
        LocationPageBinding inflate = LocationPageBinding.inflate(getLayoutInflater());
        Intrinsics.d("inflate(layoutInflater)", inflate);
        return inflate;
    }
}
