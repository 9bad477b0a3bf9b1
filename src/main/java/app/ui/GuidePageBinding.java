/*
 * View binding for the guide page: inflate creates the layout and passes its root to bind, which
 * looks up each required child by ID in a fixed order and throws on the first one missing. The
 * binding keeps typed references to the three buttons, the frame and the skip text; the logo and
 * tip views must exist but are not kept.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.slicionvpn.vitality.app.R;

public final class GuidePageBinding implements ViewBinding {
    public final Button btnCancel;
    public final Button btnOk;
    public final Button btnOk2;
    public final FrameLayout flGuide;
    public final RelativeLayout root;
    public final TextView textSkip;

    /**
     * The parameter order (btnCancel, btnOk2, btnOk) differs from the field order; bind's call
     * must match it, since the three Buttons share a type and would swap without a compile error.
     */
    public GuidePageBinding(RelativeLayout root, Button btnCancel, Button btnOk2, Button btnOk, FrameLayout flGuide, TextView textSkip) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk2 = btnOk2;
        this.btnOk = btnOk;
        this.flGuide = flGuide;
        this.textSkip = textSkip;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static GuidePageBinding inflate(LayoutInflater inflater) {
        // With no parent the inflater has no container to resolve the root's layout_ attributes
        // against.
        return inflate(inflater, null, false);
    }

    public static GuidePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps root as the page's own view, since
        // attaching inside inflate would return the parent instead; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.sn_page_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuidePageBinding bind(View rootView) {
        // i is updated before each lookup, so when a check fails and control falls through the
        // nested ifs to the throw, it holds the ID that was missing.
        int i = R.id.btn2_cancel;
        Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn2_cancel);
        if (btnCancel != null) {
            i = R.id.btn2_ok;
            Button btnOk2 = ViewBindings.findChildViewById(rootView, R.id.btn2_ok);
            if (btnOk2 != null) {
                i = R.id.btn_ok;
                Button btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
                if (btnOk != null) {
                    i = R.id.fl_guide2;
                    FrameLayout flGuide = ViewBindings.findChildViewById(rootView, R.id.fl_guide2);
                    if (flGuide != null) {
                        i = R.id.img_logo;
                        // img_logo is required to exist but is not passed to the constructor;
                        // text_tip below is handled the same way.
                        ImageView imgLogo = ViewBindings.findChildViewById(rootView, R.id.img_logo);
                        if (imgLogo != null) {
                            i = R.id.text_skip;
                            TextView textSkip = ViewBindings.findChildViewById(rootView, R.id.text_skip);
                            if (textSkip != null) {
                                i = R.id.text_tip;
                                TextView textTip = ViewBindings.findChildViewById(rootView, R.id.text_tip);
                                if (textTip != null) {
                                    // The cast requires the layout root to be a RelativeLayout.
                                    return new GuidePageBinding((RelativeLayout) rootView, btnCancel, btnOk2, btnOk, flGuide, textSkip);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
