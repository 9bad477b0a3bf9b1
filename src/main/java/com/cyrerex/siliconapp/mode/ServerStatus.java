/*
 * Lists the ten connection states a VPN server can report.
 */
package com.cyrerex.siliconapp.mode;

public enum ServerStatus {
    CONNECTED,
    DISCONNECTED,
    RECONNECTING,
    DISCONNECTING,
    CANCEL,
    INIT,
    WAIT,
    AUTH,
    NONETWORK,
    RESOLVE
}
