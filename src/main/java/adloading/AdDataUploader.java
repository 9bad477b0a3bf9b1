/*
 * Turns an AdMob paid event into an upload. Device status, the value in micros, the currency code
 * and the precision type are first copied onto the SnAdData. A payload from TbaUploader for the
 * current time then gets a nested "phenyl" object built from that data. The payload is handed to
 * SnTbaPosition.ADMOB's uploadData with true.
 */
package adloading;

import com.google.gson.JsonObject;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnTbaPosition;

import kotlin.Unit;

import app.tba.DeviceInfo;
import app.tba.TbaUploader;

public final class AdDataUploader {
  public static void uploadAdData(com.google.android.gms.ads.AdValue adValue, SnAdData adData) {
    DeviceInfo.INSTANCE
        .getClass();

    adData.setStatus(DeviceInfo.getStatus());
    // The value stays in micros as AdValue reports it; for example 0.0025 in currency units is
    // sent as 2500.
    adData.setCampus(adValue.getValueMicros());

    String s = adValue.getCurrencyCode();
    app.runtime.Intrinsics.d("adValue.currencyCode", s);

    adData.setCactus(s);
    // The precision type is an int and is sent as its decimal string, for example 3 becomes "3".
    adData.setEndogamy(String.valueOf(adValue.getPrecisionType()));

    SnTbaPosition position = SnTbaPosition.ADMOB;
    JsonObject payload = TbaUploader.buildPayload(System.currentTimeMillis());
    JsonObject params = new JsonObject();

    params.addProperty("campus", adData.getCampus());
    params.addProperty("cactus", adData.getCactus());
    params.addProperty("wesleyan", adData.getWesleyan());
    params.addProperty("cowhand", "admob");
    params.addProperty("season", adData.getAdId());
    params.addProperty("clavicle", adData.getClavicle());
    params.addProperty("chaste", "");
    params.addProperty("legal", adData.getAdType());
    params.addProperty("endogamy", adData.getEndogamy());
    params.addProperty("gravy", adData.getGravy());
    params.addProperty("status", adData.getStatus());
    params.addProperty("anion", "22.0.0");

    Unit unit = Unit.INSTANCE;
    payload.add("phenyl", params);
    position.uploadData(payload, true);
  }
}
