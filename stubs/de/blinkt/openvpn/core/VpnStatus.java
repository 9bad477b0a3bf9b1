/* Stand-in for the OpenVPN engine (a device: no tunnel is made). It reports the states a connection goes through. */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStatus {
    private static final List<c_2> listeners = new CopyOnWriteArrayList<>();
    private static File logCacheDir;

    private VpnStatus() {
    }

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }

    /** addStateListener. */
    public static void b(c_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners and the "connectionState" local broadcast of a new state, on the main thread. */
    public static void updateState(Context context, String state, fa.c_2 level) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (c_2 listener : listeners) {
                listener.s0(state, null, 0, level, null);
            }
            Intent intent = new Intent("connectionState");
            intent.putExtra("state", state);
            intent.putExtra("byteIn", "in-0 B\u2193");
            intent.putExtra("byteOut", "out-0 B\u2191");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

    /** StateListener: setConnectedVPN and updateState. */
    public interface c_2 {
        void D();

        void s0(String state, String logMessage, int localizedResId, fa.c_2 level, Intent intent);
    }
}
