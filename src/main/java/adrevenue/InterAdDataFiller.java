package adrevenue;

import adloading.AdDataUploader;
import adloading.SnAdManager;
import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnAdPosition;
import com.google.android.gms.ads.AdValue;

/**
 * On each ad value event of an interstitial, records it for position and uploads it with the
 * cached ad data.
 */
public final class InterAdDataFiller implements b4.m_2 {
    public final SnAdPosition position;
    public final SnAdCache cache;
    public final Object ad;

    public InterAdDataFiller(SnAdPosition position, SnAdCache cache, Object ad) {
        this.position = position;
        this.cache = cache;
        this.ad = ad;
    }

    @Override
    public final void a(AdValue adValue) {
        SnAdManager.recordAdValue(adValue, this.position);
        SnAdData adData = this.cache.getAdData();
        adData.setClavicle(this.position.getShowedName());
        String responseId = ((l4.a_2) this.ad).a().a();
        adData.setWesleyan(responseId == null ? "" : responseId);
        AdDataUploader.uploadAdData(adValue, adData);
    }
}
