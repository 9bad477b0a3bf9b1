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
    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private static File logCacheDir;

    private VpnStatus() {
    }

    public static void initLogCache(File cacheDir) {
        // Only stores the directory; nothing is logged to it.
        logCacheDir = cacheDir;
    }

    public static void addStateListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners and the "connectionState" local broadcast of a new state, on the main thread. */
    public static void updateState(Context context, String state, ConnectionStatus level) {
        // Listeners run later on the main thread, not during this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (StateListener listener : listeners) {
                listener.updateState(state, null, 0, level, null);
            }
            Intent intent = new Intent("connectionState");
            intent.putExtra("state", state);
            // Traffic is always reported as zero bytes.
            intent.putExtra("byteIn", "in-0 B\u2193");
            intent.putExtra("byteOut", "out-0 B\u2191");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

    /** Told of the connected VPN and of each state. */
    public interface StateListener {
        void setConnectedVPN(String uuid);

        void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level, Intent intent);
    }
}
