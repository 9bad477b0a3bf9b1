/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Device volume target of the measurement sessions. */
public final class sl1 {
    public float a;
    public ml1 c;
}
