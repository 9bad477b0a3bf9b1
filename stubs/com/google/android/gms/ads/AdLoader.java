/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Native ad loader: a load delivers an ad for the unit id on the main thread. */
public final class AdLoader {
    private final String adUnitId;
    private final p4.b_2.b_3 nativeListener;

    private AdLoader(String adUnitId, p4.b_2.b_3 nativeListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeListener != null) {
                nativeListener.a(new com.google.android.gms.internal.ads.rw(adUnitId));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private p4.b_2.b_3 nativeListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(p4.b_2.b_3 listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(b4.c_2 listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener);
        }
    }
}
