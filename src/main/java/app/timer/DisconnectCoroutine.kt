/*
 * Waits three seconds, logs the session length as an analytics event, then asks SnVpnManager to
 * disconnect.
 */
package app.timer

import android.os.Bundle
import app.analytics.AnalyticsLogger
import kotlinx.coroutines.delay
import vpn.SnVpnManager

suspend fun DisconnectCoroutine() {
    val delayDuration = 3000L         //3 Second
    delay(delayDuration)                                                  // 3 second delay
    AnalyticsLogger.logEvent(Bundle().apply {
        // Measured after the delay, so the logged milliseconds include those three seconds.
        putString("duration", (System.currentTimeMillis() - SnVpnManager.connectTime).toString())
    }, "sil_disLink")
    SnVpnManager.disconnect(false)
}
