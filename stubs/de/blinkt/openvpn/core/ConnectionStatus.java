/* Stand-in for the OpenVPN engine (a device: no tunnel is made). It reports the states a connection goes through. */
package de.blinkt.openvpn.core;

/** The level of a connection state. */
public enum ConnectionStatus {
    /**
     * The library's enum has more levels.
     */
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED
}
