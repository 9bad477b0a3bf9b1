/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.internal.ads;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Child view lookup used by the view bindings. */
public final class ez0 {
    private ez0() {
    }

    public static View c(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
