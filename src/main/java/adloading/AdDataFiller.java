package adloading;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnAdPosition;

import kotlin.Unit;

/**
 * On each ad value event, records it for position and uploads it with the cached ad data.
 */
public final class AdDataFiller implements b4.m_2 {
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
  public final void a(com.google.android.gms.ads.AdValue adValue) {
    app.runtime.Intrinsics.e("$adPosition", this.position);

    SnAdManager.INSTANCE
        .getClass();

    SnAdManager.recordAdValue(adValue, this.position);

    SnAdData snAdData = this.cache.getAdData();
    // Clavicle and wesleyan are set before the upload because uploadAdData reads them back.
    snAdData.setClavicle(this.position.getShowedName());

    // ad must be a d4.a_2, otherwise this cast throws ClassCastException.
    String s = ((d4.a_2) this.ad).a().a();

    // A null id is sent as an empty string.
    snAdData.setWesleyan(s == null ? "" : s);
    Unit unit = Unit.INSTANCE;

    AdDataUploader.uploadAdData(adValue, snAdData);
  }
}
