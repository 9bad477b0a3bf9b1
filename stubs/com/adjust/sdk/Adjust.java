/* Stand-in for the Adjust SDK (attribution service): its calls are accepted and do nothing else. */
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void addSessionCallbackParameter(String key, String value) {
    }
}
