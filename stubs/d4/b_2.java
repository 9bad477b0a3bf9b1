/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package d4;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** The app-open load task: fills the request with an ad for the unit id. */
public final class b_2 implements Runnable {
    private final String adUnitId;
    private final AppOpenAd.AppOpenAdLoadCallback callback;

    public b_2(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAdLoaded(new AppOpenAd(adUnitId));
    }
}
