/* Stand-in for the Adjust SDK (attribution service): its calls are accepted and do nothing else. */
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setDelayStart(double seconds) {
    }
}
