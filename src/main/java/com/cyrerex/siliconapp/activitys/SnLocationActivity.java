package com.cyrerex.siliconapp.activitys;

import analytics.AnalyticsLogger;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.timer.BindingActivity;
import app.timer.LocationBackClickListener;
import app.timer.LocationItemClickListener;

import app.ui.LocationPageBinding;

import com.cyrerex.siliconapp.mode.SnVpnData;

import flags.FlagResolver;

import java.util.ArrayList;

import ra.l_2;

import app.runtime.h_2;
import app.runtime.i_2;

import vpn.SnVpnManager;

/**
 * Server picker. Row 0 is the smart entry and the rest follow in list order.
 */
public final class SnLocationActivity extends BindingActivity {
    public final ArrayList<SnVpnData> vpnList = new ArrayList();
    /**
     * Static, so the choice outlives this activity and is shared by every instance. The default 0
     * selects the smart entry.
     */
    public static int selectedPosition = 0;

    @Override
    public final void initView() {
        AnalyticsLogger.logEvent(null, "sil_serverlist");
        ArrayList<SnVpnData> servers = this.vpnList;
        // Added first so that index 0 always means the smart entry, which the callback relies on.
        servers.add(SnVpnManager.smartVpn());
        servers.addAll(SnVpnManager.getVpnList(true));

        // Stores the chosen server and returns to the caller.
        final class SelectionCallback extends i_2 implements l_2 {
            SelectionCallback() {
                super(1);
            }

            @Override
            public final Object d(Object obj) {
                int intValue = ((Number) obj).intValue();
                SnLocationActivity.selectedPosition = intValue;
                SnVpnManager.useIpList = SnVpnManager.loadingServers;
                // Only index 0, the smart entry, enables this mode. Any concrete server turns it
                // off.
                SnVpnManager.enabled = intValue == 0;
                SnLocationActivity activity = SnLocationActivity.this;
                // Indexes the same list the adapter shows, so the clicked position maps straight
                // to a server.
                SnVpnManager.currentVpn = activity.vpnList.get(intValue);
                // Callers receive result code 666 before the activity closes.
                activity.setResult(666);
                activity.finish();
                return ia.i_2.a;
            }
        }
        LocationAdapter adapter = new LocationAdapter(servers, new SelectionCallback());
        ((LocationPageBinding) getBinding()).rvLocation.setAdapter(adapter);
        ((LocationPageBinding) getBinding()).rvLocation.setLayoutManager(new GridLayoutManager());
        ((LocationPageBinding) getBinding()).imgBack.setOnClickListener(new LocationBackClickListener(this));
    }

    @Override 
    public final void onBackPressed() {
        AnalyticsLogger.logEvent(null, "sil_listBack");
        super.onBackPressed();
    }

    public static final class LocationAdapter extends RecyclerView.d_2 {
        public final ArrayList<SnVpnData> items;
        public final l_2<Integer, ia.i_2> onItemSelected;


        /**
         * The list must be non-null. It is kept by reference, so it is the same list the activity
         * fills.
         */
        public LocationAdapter(ArrayList arr, l_2 onItemSelected) {
            super();
            h_2.e("list", arr);
            this.items = arr;
            this.onItemSelected = onItemSelected;
        }

        @Override 
        public final int a() {
            return this.items.size();
        }

        @Override
        public final void c(RecyclerView.z_2 viewHolder, final int i) {
            final LocationViewHolder holder = (LocationViewHolder) viewHolder;
            ArrayList<SnVpnData> arr = this.items;
            SnVpnData snVpnData = arr.get(i);
            h_2.d("list[position]", snVpnData);
            SnVpnData vpnData = snVpnData;
            holder.flagView.setImageResource(FlagResolver.resolve(vpnData.getCountryCode()));
            holder.nameView.setText(vpnData.getCountry());
            boolean selected = false;
            // A row is marked selected when its index equals the shared selectedPosition.
            if (i == SnLocationActivity.selectedPosition || (i > arr.size() - 1 ? i == 0 : false)) {
                selected = true;
            }
            holder.selectedIcon.setImageResource(selected ? com.slicionvpn.vitality.app.R.mipmap.sn_vpn_selected : com.slicionvpn.vitality.app.R.mipmap.sn_vpn_unselect);
            // Each bind installs a fresh listener holding this row's position.
            holder.a.setOnClickListener(new LocationItemClickListener(this, i));
        }

        @Override
        public final RecyclerView.z_2 d(RecyclerView recyclerView) {
            h_2.e("parent", recyclerView);
            // Not attached here; RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(com.slicionvpn.vitality.app.R.layout.sn_item_location, recyclerView, false);
            h_2.d("view", inflate);
            return new LocationViewHolder(inflate);
        }



        public final class LocationViewHolder extends RecyclerView.z_2 {
            public final ImageView flagView;
            public final ImageView selectedIcon;

            public final TextView nameView;

            /**
             * Each of the three views must exist in the item layout; a missing id fails the
             * non-null check.
             */
            public LocationViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(com.slicionvpn.vitality.app.R.id.img_vpn);
                h_2.d("itemView.findViewById(R.id.img_vpn)", findViewById);
                this.flagView = (ImageView) findViewById;
                View findViewById2 = view.findViewById(com.slicionvpn.vitality.app.R.id.img_quan);
                h_2.d("itemView.findViewById(R.id.img_quan)", findViewById2);
                this.selectedIcon = (ImageView) findViewById2;
                View findViewById3 = view.findViewById(com.slicionvpn.vitality.app.R.id.text_vpn);
                h_2.d("itemView.findViewById(R.id.text_vpn)", findViewById3);
                this.nameView = (TextView) findViewById3;
            }
        }
    }

    @Override
    public final s1.a_2 createBinding() {
        LocationPageBinding inflate = LocationPageBinding.inflate(getLayoutInflater());
        h_2.d("inflate(layoutInflater)", inflate);
        return inflate;
    }
}
