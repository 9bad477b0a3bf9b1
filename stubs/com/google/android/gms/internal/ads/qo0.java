/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** The ad whose events po0 reports. */
public class qo0 {
    public Object e() {
        return null;
    }

    public Object n() {
        return null;
    }

    public Object q() {
        return null;
    }
}
