/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's logger. */
public final class i30 {
    private i30() {
    }

    public static void b(String message) {
        Log.i("Ads", message);
    }

    public static void f(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static boolean g(int level) {
        return Log.isLoggable("Ads", level);
    }
}
