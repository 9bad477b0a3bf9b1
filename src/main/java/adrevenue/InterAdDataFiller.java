/*
 * Handles the paid events of one shown interstitial. Each event is first recorded against the
 * position by the ad manager. The ad data held in the cache is then stamped with the position's
 * shown name and the ad's response id, and the event value is uploaded together with that data.
 */
package adrevenue;

import adloading.AdDataUploader;
import adloading.SnAdManager;
import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnAdPosition;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * On each ad value event of an interstitial, records it for position and uploads it with the
 * cached ad data.
 */
public final class InterAdDataFiller implements OnPaidEventListener {
    public final SnAdPosition position;
    public final SnAdCache cache;
    public final Object ad;

    public InterAdDataFiller(SnAdPosition position, SnAdCache cache, Object ad) {
        this.position = position;
        this.cache = cache;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        SnAdManager.recordAdValue(adValue, this.position);
        SnAdData adData = this.cache.getAdData();
        adData.setClavicle(this.position.getShowedName());
        String responseId = ((InterstitialAd) this.ad).getResponseInfo().getResponseId();
        // A null response id is stored as an empty string rather than left unset.
        adData.setWesleyan(responseId == null ? "" : responseId);
        AdDataUploader.uploadAdData(adValue, adData);
    }
}
