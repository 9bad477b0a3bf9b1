/*
 * Passes the config text and credentials straight to OpenVpnApi.startVpn, with an empty fourth
 * argument.
 */
package app.connect

import android.content.Context
import de.blinkt.openvpn.OpenVpnApi

/** Starts the VPN engine with an inline config. */
object VpnLauncher {
    @JvmStatic
    fun start(context: Context, config: String, name: String, password: String) {
        OpenVpnApi.startVpn(context, config, name, "", password)
    }
}
