/*
 * Keeps static cloak state and two helpers built on the app's MMKV store and DeviceInfo.
 * applyCloakMode stores sn_cloak_end from the key and, only when that stored flag reads true,
 * stores sn_cloak_mode. buildQueryString collects the Android ID, time, model, package name, SDK
 * level, system name and device ID, and joins them with two constants into one query string.
 * cloakState and cloakJob are static fields for callers to read and set.
 */
package com.cyrerex.siliconapp.app;

import kotlinx.coroutines.Job;

import android.os.Build;

import app.tba.DeviceInfo;

import java.io.UnsupportedEncodingException;

import app.runtime.Intrinsics;

import kotlin.text.StringsKt;

public final class SnCloakHelper {
    /**
     * Starts at 0 for the whole process.
     */
    public static int cloakState;
    public static Job cloakJob;

    /**
     * Any non-empty key sets sn_cloak_end. Only then is sn_cloak_mode written, as the negation of
     * whether key contains "niger". An empty key leaves sn_cloak_mode as it was.
     */
    public static final void applyCloakMode(String key) {
        // The value is read back at once, so the next branch depends on what the store holds after
        // this write.
        SnApp.Globals.getMmkv().putBoolean("sn_cloak_end", key.length() > 0);
        if (SnApp.Globals.getMmkv().getBoolean("sn_cloak_end", false)) {
            // The match is case-sensitive, because the ignore-case argument is false. For example,
            // key "abc" stores true.
            SnApp.Globals.getMmkv().putBoolean("sn_cloak_mode", !StringsKt.contains(key, "niger", false));
        }
    }

    // Builds the encoded device and app query string.
    public static final String buildQueryString() throws UnsupportedEncodingException {
        DeviceInfo.INSTANCE.getClass();
        // Every field except the timestamp and the literal "schist" passes through
        // DeviceInfo.encode.
        String encode = DeviceInfo.encode(DeviceInfo.androidId());
        long currentTimeMillis = System.currentTimeMillis();
        String model = Build.MODEL;
        Intrinsics.d("MODEL", model);
        String encode2 = DeviceInfo.encode(model);
        String packageName = SnApp.Globals.getApp().getPackageName();
        Intrinsics.d("SnApp.app.packageName", packageName);
        String encode3 = DeviceInfo.encode(packageName);
        String sdk = Build.VERSION.SDK;
        Intrinsics.d("SDK", sdk);
        String encode4 = DeviceInfo.encode(sdk);
        String encode5 = DeviceInfo.encode(DeviceInfo.systemName());
        String encode6 = DeviceInfo.encode(DeviceInfo.deviceId());
        // Each pair is written as name=value followed by "&", so the result starts with "?" and
        // ends with a trailing "&", as in "?lebesgue=…&…&concert=…&".
        StringBuilder sb = new StringBuilder("?");
        sb.append("lebesgue");
        sb.append("=");
        sb.append(encode);
        sb.append("&");
        sb.append("unkempt");
        sb.append("=");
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
        sb.append("schist");
        sb.append("&");
        sb.append("concert");
        sb.append("=");
        // The version value is a fixed string, not read from the package.
        sb.append(DeviceInfo.encode("1.3.0"));
        sb.append("&");
        String query = sb.toString();
        Intrinsics.d("builder.toString()", query);
        return query;
    }
}
