package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdPosition
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import vpn.SnVpnManager

/** Test helpers: the host's part (creating the screens the app starts) and a clean process state. */
object Screens {
    /** Process-wide state that a new process would start with. */
    fun freshProcess() {
        SnApp.canShowSplash = true
        SnApp.startedActivityCount = 0
        SnApp.sessionTracking = true
        SnApp.returnedFromBackground = false
        SnApp.activities.clear()
        SnAdPosition.values().forEach {
            it.adCaches.clear()
            it.showTime.clear()
            it.job = null
            it.showedName = it.name
        }
        SnVpnManager.vpnState = "RESOLVE"
        SnVpnManager.listener = null
        SnVpnManager.currentVpn = null
        SnVpnManager.enabled = true
        SnVpnManager.useIpList = false
    }

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Creates the screen that [from] last started, as the host would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        check(next?.component?.className == type.name) { "started $next, not ${type.simpleName}" }
        return open(type, next)
    }
}
