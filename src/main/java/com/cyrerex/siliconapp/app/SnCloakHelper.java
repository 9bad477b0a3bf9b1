package com.cyrerex.siliconapp.app;

import app.dispatch.q1_2;

import android.os.Build;

import app.tba.DeviceInfo;

import java.io.UnsupportedEncodingException;

import app.runtime.h_2;

import za.l_2;

public final class SnCloakHelper {
    public static int cloakState;
    public static q1_2 cloakJob;

    /**
     * Any non-empty key sets sn_cloak_end. Only then is sn_cloak_mode written, as the negation of
     * l_2.I(key, "niger"). An empty key leaves sn_cloak_mode as it was.
     */
    public static final void applyCloakMode(String key) {
        SnApp.Globals.getMmkv().putBoolean("sn_cloak_end", key.length() > 0);
        if (SnApp.Globals.getMmkv().getBoolean("sn_cloak_end", false)) {
            SnApp.Globals.getMmkv().putBoolean("sn_cloak_mode", !l_2.I(key, "niger"));
        }
    }

    // Builds the encoded device and app query string.
    public static final String buildQueryString() throws UnsupportedEncodingException {
        DeviceInfo.INSTANCE.getClass();
        String encode = DeviceInfo.encode(DeviceInfo.lebesgueValue());
        long currentTimeMillis = System.currentTimeMillis();
        String model = Build.MODEL;
        h_2.d("MODEL", model);
        String encode2 = DeviceInfo.encode(model);
        String packageName = SnApp.Globals.getApp().getPackageName();
        h_2.d("SnApp.app.packageName", packageName);
        String encode3 = DeviceInfo.encode(packageName);
        String sdk = Build.VERSION.SDK;
        h_2.d("SDK", sdk);
        String encode4 = DeviceInfo.encode(sdk);
        String encode5 = DeviceInfo.encode(DeviceInfo.ellaValue());
        String encode6 = DeviceInfo.encode(DeviceInfo.grouchyValue());
        // Every pair is followed by "&", the last one included, so the result starts with "?" and
        // ends with "&".
        StringBuilder sb = new StringBuilder("?");
        sb.append("lebesgue");
        sb.append("=");
        sb.append(encode);
        sb.append("&");
        sb.append("unkempt");
        sb.append("=");
        // The timestamp is raw milliseconds and is not passed through DeviceInfo.encode.
        sb.append(currentTimeMillis);
        sb.append("&");
        sb.append("peach");
        sb.append("=");
        sb.append(encode2);
        sb.append("&");
        sb.append("barrow");
        sb.append("=");
        sb.append(encode3);
        sb.append("&");
        sb.append("summitry");
        sb.append("=");
        sb.append(encode4);
        sb.append("&");
        sb.append("ella");
        sb.append("=");
        sb.append(encode5);
        sb.append("&");
        sb.append("grouchy");
        sb.append("=");
        sb.append(encode6);
        sb.append("&");
        sb.append("bissau");
        sb.append("=");
        // This value is fixed and unencoded, while concert is the encoded fixed string "1.3.0".
        sb.append("schist");
        sb.append("&");
        sb.append("concert");
        sb.append("=");
        sb.append(DeviceInfo.encode("1.3.0"));
        sb.append("&");
        String query = sb.toString();
        h_2.d("builder.toString()", query);
        return query;
    }
}
