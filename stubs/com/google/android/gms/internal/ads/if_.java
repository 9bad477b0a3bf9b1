/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

/** Wraps an app-open load callback for the remote loader. */
public final class if_ {
    public final com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public if_(com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
