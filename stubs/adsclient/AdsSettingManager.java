/* Stand-in for the initialisation internals of the Google Mobile Ads SDK (no ad service here). */
package adsclient;

import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.internal.ads.wt;

/** Holds the SDK's initialisation state. Initialisation does nothing but let the code run. */
public final class AdsSettingManager {
    private static final AdsSettingManager INSTANCE = new AdsSettingManager();

    public final Object initLock = new Object();
    public final Object settingLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public Service service;

    public static AdsSettingManager getInstance() {
        return INSTANCE;
    }

    public void ensureService(Context context) throws RemoteException {
        if (service == null) {
            service = new Service();
        }
    }

    public void initializeOnCallingThread(Context context) {
        synchronized (initLock) {
            initialized = true;
            initializing = false;
        }
    }

    public static final class Service {
        public InitStatusListener listener;

        public void setInitListener(InitStatusListener listener) throws RemoteException {
            this.listener = listener;
        }

        public void setProvider(wt adapters) throws RemoteException {
        }
    }
}
