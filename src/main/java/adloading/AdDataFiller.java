/*
 * Revenue listener for an app-open ad. When the SDK reports a paid event, it records the value for
 * the ad's position. It then writes the position's shown name and the ad's response id into the
 * cache's SnAdData and passes both to AdDataUploader.uploadAdData. The ad is kept as a plain
 * Object and is cast only when the event arrives.
 */
package adloading;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnAdPosition;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.Unit;

public final class AdDataFiller implements OnPaidEventListener {
  public final SnAdPosition position;
  public final SnAdCache cache;
  public final Object ad;

  public AdDataFiller(SnAdPosition snAdPosition, SnAdCache snAdCache, Object obj) {
    super();
    this.position = snAdPosition;
    this.cache = snAdCache;
    this.ad = obj;
  }

  @Override
  public final void onPaidEvent(com.google.android.gms.ads.AdValue adValue) {
    app.runtime.Intrinsics.e("$adPosition", this.position);

    SnAdManager.INSTANCE
        .getClass();

    SnAdManager.recordAdValue(adValue, this.position);

    SnAdData snAdData = this.cache.getAdData();
    snAdData.setClavicle(this.position.getShowedName());

    // ad must be an AppOpenAd, otherwise this cast throws ClassCastException.
    String s = ((AppOpenAd) this.ad).getResponseInfo().getResponseId();

    // A missing response id is stored as an empty string, so wesleyan is never null.
    snAdData.setWesleyan(s == null ? "" : s);
    Unit unit = Unit.INSTANCE;

    AdDataUploader.uploadAdData(adValue, snAdData);
  }
}
