/* Stand-ins for the app start-up SDKs that no served package names; they only let the app start. */
package startup;

import android.content.Context;

public final class SdkStartup {
    private SdkStartup() {
    }

    /**
     * Does nothing here.
     */
    public static void initialize(Context context) {
    }
}
