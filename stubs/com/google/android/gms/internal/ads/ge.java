/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Data of an ad event; j tells that the event happened. */
public final class ge {
    public final boolean j;

    public ge(boolean j) {
        this.j = j;
    }
}
