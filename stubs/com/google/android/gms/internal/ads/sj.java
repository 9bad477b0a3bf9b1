/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** A client flag with its value. */
public final class sj {
    public final Object value;

    public sj(Object value) {
        this.value = value;
    }
}
