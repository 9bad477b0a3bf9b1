/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

import com.google.android.gms.internal.ads.if_;

/** Remote ad loader: loading fills the callback with an ad for the unit id. */
public final class k0 {
    private if_ callback;

    public void b4(if_ callback) {
        this.callback = callback;
    }

    public void t1(d4_2 request) {
        if (callback != null) {
            // Ignores the request; always loads at once, never fails.
            callback.callback.onAdLoaded(new com.google.android.gms.ads.appopen.AppOpenAd(callback.adUnitId));
        }
    }
}
