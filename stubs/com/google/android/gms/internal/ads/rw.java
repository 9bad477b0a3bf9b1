/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.internal.ads;

/** The SDK's native ad. */
public class rw extends p4.b_2 {
    public rw(String adUnitId) {
        super(adUnitId);
    }
}
