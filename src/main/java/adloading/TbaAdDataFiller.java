/*
 * Revenue listener for a native ad. When the SDK reports a paid event, it records the value for
 * the ad's position. It then writes the position's shown name and the ad's response id into the
 * cache's SnAdData and passes both to AdDataUploader.uploadAdData. The ad is kept as a plain
 * Object and is cast to NativeAd only when the event arrives.
 */
package adloading;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnAdPosition;

import kotlin.Unit;

public final class TbaAdDataFiller implements OnPaidEventListener {
  public final SnAdPosition position;
  public final SnAdCache cache;
  public final Object ad;

  public TbaAdDataFiller(SnAdPosition snAdPosition, SnAdCache snAdCache, Object obj) {
    super();
    this.position = snAdPosition;
    this.cache = snAdCache;
    this.ad = obj;
  }

  @Override
  public final void onPaidEvent(com.google.android.gms.ads.AdValue adValue) {
    app.runtime.Intrinsics.e("$snAdPosition", this.position);
    app.runtime.Intrinsics.e("$ad", this.ad);
    SnAdManager.INSTANCE
        .getClass();

    SnAdManager.recordAdValue(adValue, this.position);

    SnAdData adData = this.cache.getAdData();
    adData.setClavicle(this.position.getShowedName());
    // ad must be a NativeAd, otherwise this cast throws ClassCastException.
    ResponseInfo responseInfo = ((NativeAd) this.ad).getResponseInfo();
    String responseId;
    // Native ads may report no response info. That case and a null response id both end as an
    // empty string in wesleyan.
    if (responseInfo != null) {
      responseId = responseInfo.getResponseId();
    } else {
      responseId = null;
    }

    adData.setWesleyan((responseId != null) ? responseId : "");
    Unit unit = Unit.INSTANCE;

    // The position's shown name is already set and the id is never null here, so the uploader gets
    // both fields filled.
    AdDataUploader.uploadAdData(adValue, adData);
  }
}
