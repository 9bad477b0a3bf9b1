/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.internal.ads;

/** The SDK's native ad. */
public class rw extends com.google.android.gms.ads.nativead.NativeAd {
    public rw(String adUnitId) {
        super(adUnitId);
    }
}
