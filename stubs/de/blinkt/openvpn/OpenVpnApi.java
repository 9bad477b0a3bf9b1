/* Stand-in for the OpenVPN engine (a device: no tunnel is made). It reports the states a connection goes through. */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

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
        OpenVPNThread.service = new OpenVPNThread.Service(() -> VpnStatus.updateState(app, "DISCONNECTED", ConnectionStatus.LEVEL_NOTCONNECTED));
        OpenVPNThread.process = new OpenVPNThread.EngineProcess();
        // No tunnel is opened: every state is reported on the calling thread, one after another,
        // ending at CONNECTED.
        for (String state : CONNECTING) {
            VpnStatus.updateState(app, state, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        }
        VpnStatus.updateState(app, "CONNECTED", ConnectionStatus.LEVEL_CONNECTED);
    }
}
