/*
 * View binding for the location page that keeps the back image and the RecyclerView found under
 * rv_location; bind checks both IDs in order and throws naming the first one missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.slicionvpn.vitality.app.R;

public final class LocationPageBinding implements ViewBinding {
    public final ImageView imgBack;
    public final RelativeLayout root;
    public final RecyclerView rvLocation;

    public LocationPageBinding(RelativeLayout root, ImageView imgBack, RecyclerView rvLocation) {
        this.root = root;
        this.imgBack = imgBack;
        this.rvLocation = rvLocation;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LocationPageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    public static LocationPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; adding to the parent by hand keeps the returned
        // root as the page view.
        View root = inflater.inflate(R.layout.sn_page_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocationPageBinding bind(View rootView) {
        // i names the lookup in progress: if img_back exists but rv_location does not, i is
        // R.id.rv_location at the throw.
        int i = R.id.img_back;
        ImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.img_back);
        if (imgBack != null) {
            i = R.id.rv_location;
            // Assigning to RecyclerView casts the found view, so a different widget under
            // rv_location throws ClassCastException here.
            RecyclerView rvLocation = ViewBindings.findChildViewById(rootView, R.id.rv_location);
            if (rvLocation != null) {
                return new LocationPageBinding((RelativeLayout) rootView, imgBack, rvLocation);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
