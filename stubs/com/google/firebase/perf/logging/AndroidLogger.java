/* Stand-in for Firebase Performance internals. */
package com.google.firebase.perf.logging;

import android.util.Log;

/** Firebase Performance's logger. */
public final class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        Log.d("FirebasePerformance", message);
    }
}
