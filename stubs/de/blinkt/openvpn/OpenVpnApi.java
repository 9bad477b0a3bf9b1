/* Stand-in for the OpenVPN engine (a device: no tunnel is made). It reports the states a connection goes through. */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;
import de.blinkt.openvpn.core.VpnStatus;
import fa.l_2;

public final class OpenVpnApi {
    private static final String[] CONNECTING = {"WAIT", "AUTH", "GET_CONFIG", "ASSIGN_IP"};
    /** The config of the last connection started, "" before any. */
    public static String runningConfig = "";

    private OpenVpnApi() {
    }

    /** Starts a connection with an inline config; a config that names no server fails. */
    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw)
            throws RemoteException {
        String server = null;
        for (String line : inlineConfig.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 2 && parts[0].equals("remote") && !parts[1].isEmpty()) {
                server = parts[1];
            }
        }
        if (server == null) {
            throw new RemoteException("no server in the config");
        }
        runningConfig = inlineConfig;
        Context app = context.getApplicationContext();
        l_2.A = new l_2.Service(() -> VpnStatus.updateState(app, "DISCONNECTED", fa.c_2.LEVEL_NOTCONNECTED));
        l_2.z = new l_2.EngineProcess();
        for (String state : CONNECTING) {
            VpnStatus.updateState(app, state, fa.c_2.LEVEL_CONNECTING_SERVER_REPLIED);
        }
        VpnStatus.updateState(app, "CONNECTED", fa.c_2.LEVEL_CONNECTED);
    }
}
