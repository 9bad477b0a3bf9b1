/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** A parcelled pair of strings. */
public final class n00 {
    public final String a;
    public final String b;

    public n00(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
