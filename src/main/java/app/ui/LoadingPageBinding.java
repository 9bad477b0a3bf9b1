/*
 * View binding for the loading page, whose one required child is the progress bar; bind throws
 * with that ID's resource name when it is absent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.slicionvpn.vitality.app.R;

public final class LoadingPageBinding implements ViewBinding {
    public final ProgressBar progressBar;
    public final RelativeLayout root;

    public LoadingPageBinding(RelativeLayout root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LoadingPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards so bind gets the page root; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.sn_page_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingPageBinding bind(View rootView) {
        // A single lookup needs no tracking variable, so the throw below names progress_bar
        // directly.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar != null) {
            // The cast requires the layout root to be a RelativeLayout.
            return new LoadingPageBinding((RelativeLayout) rootView, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress_bar)));
    }
}
