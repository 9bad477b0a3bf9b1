/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.ads;

/** Told of each paid event of an ad. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
