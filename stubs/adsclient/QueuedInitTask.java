/* Stand-in for the initialisation internals of the Google Mobile Ads SDK (no ad service here). */
package adsclient;

import android.content.Context;

public final class QueuedInitTask implements Runnable {
    private final AdsSettingManager manager;
    private final Context context;

    public QueuedInitTask(AdsSettingManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initializeOnCallingThread(context);
    }
}
