/*
 * View binding for the home page. bind looks up 21 child IDs one after another, stopping at the
 * first that is missing, and passes 13 of them with the root to the constructor; the other eight
 * only have to exist. The constructor then looks up img_country on its own with findViewById,
 * outside bind's checks, so that field alone can be null. Both inflate forms end in bind, so they
 * share the same checks.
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

public final class HomePageBinding implements ViewBinding {
    public final FrameLayout flAd;
    /**
     * Both come from the _button IDs; img_center1 and img_center2 are only checked for presence in
     * bind.
     */
    public final ImageView imgCenter1Button;
    public final ImageView imgCenter2Button;
    public final ImageView imgVpn;
    /** The flag of the server row. */
    public final ImageView imgCountry;
    public final RelativeLayout rlConnect;
    public final RelativeLayout rlDisconnect;
    public final RelativeLayout rlVpn;
    /**
     * Named rootView here rather than root as in the other page bindings; getRoot returns it.
     */
    public final RelativeLayout rootView;
    public final TextView textDownload;
    public final TextView textStatus;
    public final TextView textTime;
    public final TextView textUpload;
    public final TextView textVpn;
    public final View viewCenter;

    /**
     * Thirteen child views arrive already checked by bind, in this exact order; many share a type,
     * so a swapped argument in the call would still compile.
     */
    public HomePageBinding(RelativeLayout rootView, FrameLayout flAd, ImageView imgCenter1Button, ImageView imgCenter2Button, ImageView imgVpn, RelativeLayout rlConnect, RelativeLayout rlDisconnect, RelativeLayout rlVpn, TextView textDownload, TextView textStatus, TextView textTime, TextView textUpload, TextView textVpn, View viewCenter) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.imgCenter1Button = imgCenter1Button;
        this.imgCenter2Button = imgCenter2Button;
        this.imgVpn = imgVpn;
        // findViewById searches the root's tree and returns null when img_country is absent, and
        // bind never checks this ID, so callers need to handle a null imgCountry.
        this.imgCountry = rootView.findViewById(R.id.img_country);
        this.rlConnect = rlConnect;
        this.rlDisconnect = rlDisconnect;
        this.rlVpn = rlVpn;
        this.textDownload = textDownload;
        this.textStatus = textStatus;
        this.textTime = textTime;
        this.textUpload = textUpload;
        this.textVpn = textVpn;
        this.viewCenter = viewCenter;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static HomePageBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root detached for the caller to
        // add.
        return inflate(inflater, null, false);
    }

    public static HomePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind receives the page root itself; with
        // attachToParent true the parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.sn_page_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomePageBinding bind(View rootView) {
        // i always holds the ID being looked up next, so when any check fails the nested ifs fall
        // through to the throw with that ID; for example, if rl_speed is missing, i is
        // R.id.rl_speed and the message names it.
        int i = R.id.fl_ad;
        // Each typed assignment casts the view found, so a view of the wrong class under a
        // required ID throws ClassCastException instead of the missing-view error.
        FrameLayout flAd = ViewBindings.findChildViewById(rootView, R.id.fl_ad);
        if (flAd != null) {
            i = R.id.img_center1;
            ImageView imgCenter1 = ViewBindings.findChildViewById(rootView, R.id.img_center1);
            if (imgCenter1 != null) {
                i = R.id.img_center1_button;
                ImageView imgCenter1Button = ViewBindings.findChildViewById(rootView, R.id.img_center1_button);
                if (imgCenter1Button != null) {
                    i = R.id.img_center2;
                    ImageView imgCenter2 = ViewBindings.findChildViewById(rootView, R.id.img_center2);
                    if (imgCenter2 != null) {
                        i = R.id.img_center2_button;
                        ImageView imgCenter2Button = ViewBindings.findChildViewById(rootView, R.id.img_center2_button);
                        if (imgCenter2Button != null) {
                            i = R.id.img_more;
                            // img_more must exist but is not stored.
                            ImageView imgMore = ViewBindings.findChildViewById(rootView, R.id.img_more);
                            if (imgMore != null) {
                                i = R.id.img_vpn;
                                ImageView imgVpn = ViewBindings.findChildViewById(rootView, R.id.img_vpn);
                                if (imgVpn != null) {
                                    i = R.id.rl_connect;
                                    RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, R.id.rl_connect);
                                    if (rlConnect != null) {
                                        i = R.id.rl_disconnect;
                                        RelativeLayout rlDisconnect = ViewBindings.findChildViewById(rootView, R.id.rl_disconnect);
                                        if (rlDisconnect != null) {
                                            i = R.id.rl_speed;
                                            // rl_speed must exist but is not kept in the binding.
                                            RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, R.id.rl_speed);
                                            if (rlSpeed != null) {
                                                i = R.id.rl_vpn;
                                                RelativeLayout rlVpn = ViewBindings.findChildViewById(rootView, R.id.rl_vpn);
                                                if (rlVpn != null) {
                                                    i = R.id.text_download;
                                                    TextView textDownload = ViewBindings.findChildViewById(rootView, R.id.text_download);
                                                    if (textDownload != null) {
                                                        i = R.id.text_download_title;
                                                        // The title and unit views for download and, further
                                                        // down, upload are required but discarded; only
                                                        // text_download and text_upload reach the
                                                        // constructor.
                                                        TextView textDownloadTitle = ViewBindings.findChildViewById(rootView, R.id.text_download_title);
                                                        if (textDownloadTitle != null) {
                                                            i = R.id.text_download_unit;
                                                            TextView textDownloadUnit = ViewBindings.findChildViewById(rootView, R.id.text_download_unit);
                                                            if (textDownloadUnit != null) {
                                                                i = R.id.text_status;
                                                                TextView textStatus = ViewBindings.findChildViewById(rootView, R.id.text_status);
                                                                if (textStatus != null) {
                                                                    i = R.id.text_time;
                                                                    TextView textTime = ViewBindings.findChildViewById(rootView, R.id.text_time);
                                                                    if (textTime != null) {
                                                                        i = R.id.text_upload;
                                                                        TextView textUpload = ViewBindings.findChildViewById(rootView, R.id.text_upload);
                                                                        if (textUpload != null) {
                                                                            i = R.id.text_upload_title;
                                                                            TextView textUploadTitle = ViewBindings.findChildViewById(rootView, R.id.text_upload_title);
                                                                            if (textUploadTitle != null) {
                                                                                i = R.id.text_upload_unit;
                                                                                TextView textUploadUnit = ViewBindings.findChildViewById(rootView, R.id.text_upload_unit);
                                                                                if (textUploadUnit != null) {
                                                                                    i = R.id.text_vpn;
                                                                                    TextView textVpn = ViewBindings.findChildViewById(rootView, R.id.text_vpn);
                                                                                    if (textVpn != null) {
                                                                                        i = R.id.view_center;
                                                                                        // Typed as plain View, so any widget under
                                                                                        // view_center is accepted without a cast failure.
                                                                                        View viewCenter = ViewBindings.findChildViewById(rootView, R.id.view_center);
                                                                                        if (viewCenter != null) {
                                                                                            // The root must be a RelativeLayout for this cast to
                                                                                            // succeed, even though bind accepts any View.
                                                                                            return new HomePageBinding((RelativeLayout) rootView, flAd, imgCenter1Button, imgCenter2Button, imgVpn, rlConnect, rlDisconnect, rlVpn, textDownload, textStatus, textTime, textUpload, textVpn, viewCenter);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full package:id/name
        // form of i, e.g. ending in id/text_vpn if that view was the one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
