/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.ads;

/** Ad events: closed, clicked, failed to load. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
