/*
 * View binding for the result page: bind checks five child IDs in a fixed order and stores every
 * one of them, with the root, in the binding, throwing with the missing ID's resource name as soon
 * as a lookup fails.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.slicionvpn.vitality.app.R;

public final class ResultPageBinding implements ViewBinding {
    public final FrameLayout flAd;
    public final ImageView imgBack;
    public final ImageView imgStatus;
    public final RelativeLayout root;
    public final TextView textStatus;
    public final TextView textVpn;

    /**
     * Parameters follow the same order as bind's lookups; imgBack and imgStatus, and textStatus
     * and textVpn, share types, so a swap would compile unnoticed.
     */
    public ResultPageBinding(RelativeLayout root, FrameLayout flAd, ImageView imgBack, ImageView imgStatus, TextView textStatus, TextView textVpn) {
        this.root = root;
        this.flAd = flAd;
        this.imgBack = imgBack;
        this.imgStatus = imgStatus;
        this.textStatus = textStatus;
        this.textVpn = textVpn;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ResultPageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    public static ResultPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflater call so the result is the page root; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.sn_page_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ResultPageBinding bind(View rootView) {
        // i tracks the ID being looked up; if fl_ad and img_back are found but img_status is not,
        // i is R.id.img_status when control reaches the throw.
        int i = R.id.fl_ad;
        FrameLayout flAd = ViewBindings.findChildViewById(rootView, R.id.fl_ad);
        if (flAd != null) {
            i = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.img_back);
            if (imgBack != null) {
                i = R.id.img_status;
                ImageView imgStatus = ViewBindings.findChildViewById(rootView, R.id.img_status);
                if (imgStatus != null) {
                    i = R.id.text_status;
                    TextView textStatus = ViewBindings.findChildViewById(rootView, R.id.text_status);
                    if (textStatus != null) {
                        i = R.id.text_vpn;
                        TextView textVpn = ViewBindings.findChildViewById(rootView, R.id.text_vpn);
                        if (textVpn != null) {
                            // The cast requires the layout root to be a RelativeLayout.
                            return new ResultPageBinding((RelativeLayout) rootView, flAd, imgBack, imgStatus, textStatus, textVpn);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
