/*
 * Counts connection time up once per second from SnVpnManager.connectTime, posting each value to
 * the UI thread through TimerUiUpdate.
 */
package app.timer

import com.cyrerex.siliconapp.activitys.SnHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import ui.TimerUiUpdate
import vpn.SnVpnManager

suspend fun ConnectionTimerCoroutine(scope: CoroutineScope, activity: SnHomeActivity) {
    // Integer division drops partial seconds, so 2,500 ms since connecting gives 2 and the first
    // tick shows 3.
    var connectionTimeInSeconds = (System.currentTimeMillis() - SnVpnManager.connectTime)/1000

    // Ticks once per second until the scope's job is no longer active
    while (scope.coroutineContext[Job]?.isActive != false) {
        connectionTimeInSeconds++
        activity.runOnUiThread(TimerUiUpdate(connectionTimeInSeconds, 2, activity))
        delay(1000L)
    }
}
