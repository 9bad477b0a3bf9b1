package app.network;

import com.cyrerex.siliconapp.app.SnApp;

import db.d_2;
import db.e;
import db.x_2;
import db.z_2;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import prefs.Prefs;

public final class IpLookupCallback implements e {
    public final IpInfoNetworkCallback owner;

    public IpLookupCallback(IpInfoNetworkCallback owner) {
        this.owner = owner;
    }

    /**
     * Failures are ignored, so a failed request never reaches the locale fallback or the country
     * check.
     */
    @Override
    public final void onFailure(d_2 call, IOException exception) {
        sa.h_2.e("call", call);
    }

    @Override
    public final void onResponse(d_2 call, x_2 response) {
        z_2 body = response.y;
        IpInfoNetworkCallback ipInfoNetworkCallback = this.owner;
        // With no body, jsonString is null and nothing is stored or checked.
        String jsonString = body != null ? body.i() : null;

        try {
            if (jsonString != null) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // getString throws when a key is absent, and the catch below swallows it. The
                // locale fallback therefore runs only when "country" is present but empty, not
                // when it is missing.
                String countryCode = jsonObject.getString("country");
                String ipAddress = jsonObject.getString("ip");
                sa.h_2.d("ip", ipAddress);
                // An empty address leaves any previously stored value in place.
                if (ipAddress.length() > 0) {
                    Prefs.INSTANCE.getClass();
                    SnApp app = SnApp.instance;
                    SnApp.Companion.getStore().putString("sn_current_address", ipAddress);
                }
                sa.h_2.d("code", countryCode);
                // Falls back to the device locale when the lookup gives no country
                if (countryCode.length() > 0) {
                    // Locale.ROOT keeps the lowercasing free of locale-specific case rules, so
                    // "CN" always matches "cn".
                    String lowerCountryCode = countryCode.toLowerCase(Locale.ROOT);
                    sa.h_2.d("this as java.lang.String).toLowerCase(Locale.ROOT)", lowerCountryCode);
                    if (sa.h_2.a("cn", lowerCountryCode)) {
                        IpInfoNetworkCallback.checkCountry(ipInfoNetworkCallback);
                    }
                } else {
                    String localeCountryCode = Locale.getDefault().getCountry();
                    sa.h_2.d("getDefault().country", localeCountryCode);
                    String lowerLocaleCountryCode = localeCountryCode.toLowerCase(Locale.ROOT);
                    sa.h_2.d("this as java.lang.String).toLowerCase(Locale.ROOT)", lowerLocaleCountryCode);
                    if (sa.h_2.a("cn", lowerLocaleCountryCode)) {
                        IpInfoNetworkCallback.checkCountry(ipInfoNetworkCallback);
                    }
                }
            }
        } catch (Throwable th) {
            m8.b_2.c(th);
        }
    }
}
