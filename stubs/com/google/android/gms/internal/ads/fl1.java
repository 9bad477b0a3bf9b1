/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** A measurement session and the ad view it reports to. */
public final class fl1 {
    public final ql1 d;

    public fl1(ql1 view) {
        this.d = view;
    }
}
