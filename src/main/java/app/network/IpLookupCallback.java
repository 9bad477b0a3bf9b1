/*
 * Handles the ipinfo.io reply started by IpInfoNetworkCallback. It parses the JSON body, stores a
 * non-empty "ip" value under "sn_current_address", and calls the owner's checkCountry when the
 * country code, lowercased, equals "cn". When the reply has no country, the device locale's
 * country is tested instead. An exception raised while parsing or acting on the JSON is caught
 * inside the try and does not leave onResponse.
 */
package app.network;

import com.cyrerex.siliconapp.app.SnApp;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import prefs.Prefs;

public final class IpLookupCallback implements Callback {
    public final IpInfoNetworkCallback owner;

    public IpLookupCallback(IpInfoNetworkCallback owner) {
        this.owner = owner;
    }

    /**
     * A failed lookup does nothing, so no country check runs and any stored address stays as it
     * was.
     */
    @Override
    public final void onFailure(Call call, IOException exception) {
        app.runtime.Intrinsics.e("call", call);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        IpInfoNetworkCallback ipInfoNetworkCallback = this.owner;
        // The body is read outside the try below, so an IOException here propagates out of
        // onResponse.
        String jsonString = body != null ? body.string() : null;

        try {
            if (jsonString != null) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // An absent key reads as empty, so a missing "country" also takes the locale
                // fallback.
                String countryCode = jsonObject.optString("country");
                String ipAddress = jsonObject.optString("ip");
                app.runtime.Intrinsics.d("ip", ipAddress);
                // An empty or absent "ip" leaves the previously stored address in place.
                if (ipAddress.length() > 0) {
                    Prefs.INSTANCE.getClass();
                    SnApp app = SnApp.Companion.getApp();
                    SnApp.Companion.getMmkv().putString("sn_current_address", ipAddress);
                }
                app.runtime.Intrinsics.d("code", countryCode);
                // Falls back to the device locale when the lookup gives no country
                if (countryCode.length() > 0) {
                    // Locale.ROOT keeps the lowercasing independent of the device language, so
                    // "CN" becomes "cn".
                    String lowerCountryCode = countryCode.toLowerCase(Locale.ROOT);
                    app.runtime.Intrinsics.d("this as java.lang.String).toLowerCase(Locale.ROOT)", lowerCountryCode);
                    if (app.runtime.Intrinsics.a("cn", lowerCountryCode)) {
                        IpInfoNetworkCallback.checkCountry(ipInfoNetworkCallback);
                    }
                } else {
                    // For example, a body of {} gives an empty country, and a locale country of
                    // "CN" becomes "cn", so checkCountry still runs.
                    String localeCountryCode = Locale.getDefault().getCountry();
                    app.runtime.Intrinsics.d("getDefault().country", localeCountryCode);
                    String lowerLocaleCountryCode = localeCountryCode.toLowerCase(Locale.ROOT);
                    app.runtime.Intrinsics.d("this as java.lang.String).toLowerCase(Locale.ROOT)", lowerLocaleCountryCode);
                    if (app.runtime.Intrinsics.a("cn", lowerLocaleCountryCode)) {
                        IpInfoNetworkCallback.checkCountry(ipInfoNetworkCallback);
                    }
                }
            }
        } catch (Throwable th) {
            // A malformed body fails in the JSONObject constructor, so both the save and the
            // country check are skipped.
            kotlin.ResultKt.createFailure(th);
        }
    }
}
