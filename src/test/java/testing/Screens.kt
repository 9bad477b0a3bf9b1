/*
 * Keeps a stack of Robolectric activity controllers, each paired with the request code it was
 * started with. follow and closeTop use it to move screens through their lifecycles in the order a
 * device would. freshProcess must run before each test, because the app keeps its state in objects
 * and class fields that outlive a test in the same JVM. The idle helpers step the paused main
 * looper with short real pauses in between, so that threads off the looper can post back.
 */
package testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyrerex.siliconapp.activitys.SnLocationActivity
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdPosition
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration
import vpn.SnVpnManager

/**
 * The host's part in tests: the screens the app starts are created, stopped, given their results
 * and resumed as the phone would; and a clean process state before each test.
 */
object Screens {
    /**
     * Bottom to top; the Int is the requestCode, -1 for a screen not started for a result.
     */
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int>>()

    /** Process-wide state that a new process would start with, on a phone that is online and has
     *  granted the VPN permission. */
    fun freshProcess() {
        // Controllers left from an earlier test are dropped without being destroyed.
        stack.clear()
        ShadowVpnService.setPrepareResult(null)
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED))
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
        // The job is cancelled here but the field is not cleared.
        SnVpnManager.vpnJob?.cancel()
        // One home screen per process: an earlier test's registration of the state receiver goes.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(SnVpnManager.stateReceiver)
        SnLocationActivity.selectedPosition = 0
        de.blinkt.openvpn.core.OpenVPNThread.service = null
        de.blinkt.openvpn.core.OpenVPNThread.process = null
    }

    /** Runs the main looper for that long, in short steps that let background work keep up. */
    fun idle(seconds: Long) = idleMillis(seconds * 1000)

    fun idleMillis(millis: Long) {
        // Time is advanced in 50 ms slices, each followed by a 5 ms real sleep. A remainder under
        // 50 ms is not advanced; the final idle only runs what is already due. For example, 130 ms
        // gives two steps and moves the clock 100 ms.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits in real time until [done] holds, running the main looper meanwhile when [withLooper]. */
    fun waitFor(what: String, seconds: Long = 10, withLooper: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            // done is tested before the deadline, so a condition that already holds never fails.
            // Past the real-time deadline, check throws IllegalStateException with what as its
            // message.
            check(System.currentTimeMillis() < end) { what }
            if (withLooper) idleMillis(50) else Thread.sleep(20)
        }
    }

    /** Advances the main looper's clock by exactly that much, in one step. */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null, requestCode: Int = -1): T {
        // setup runs create, start, postCreate, resume and visible, so the returned screen is
        // resumed; it then goes on top of the stack.
        val controller = Robolectric.buildActivity(type, intent).setup()
        stack.add(controller to requestCode)
        return controller.get()
    }

    /**
     * Throws NoSuchElementException when the stack is empty.
     */
    fun top(): Activity = stack.last().first.get()

    /** Creates the screen that the top one started; the one below stops, or goes if finishing. */
    fun <T : Activity> follow(type: Class<T>): T {
        val (below, _) = stack.last()
        // Reading both queues keeps the same start from being met again by a later follow. The
        // for-result entry carries the request code, -1 for a plain startActivity.
        val started = shadowOf(below.get()).nextStartedActivityForResult
        shadowOf(below.get()).nextStartedActivity
        // If nothing was started, or a different screen was, the check fails with the intent in
        // its message.
        check(started?.intent?.component?.className == type.name) { "started ${started?.intent}, not ${type.simpleName}" }
        // The order mirrors a device: the old screen pauses, the new one is created and resumed,
        // and only then does the old one stop. A finishing screen is also destroyed and taken off
        // the stack, matched by identity.
        below.pause()
        val next = open(type, started.intent, started.requestCode)
        if (below.get().isFinishing) {
            below.stop().destroy()
            stack.remove(stack.first { it.first === below })
        } else {
            below.stop()
        }
        return next
    }

    /** The top screen has finished: it goes, its result reaches the one below, which resumes. */
    fun closeTop() {
        // The top is popped before the one below is looked up; stack.last() throws if it was the
        // only screen.
        val (top, requestCode) = stack.removeAt(stack.size - 1)
        check(top.get().isFinishing) { "${top.get()} is not finishing" }
        top.pause()
        val below = stack.last().first
        // Only a screen started for a result, with a code of 0 or more, sends its result code and
        // intent to the one below.
        if (requestCode >= 0) {
            val result = shadowOf(top.get())
            shadowOf(below.get()).receiveResult(top.intent, result.resultCode, result.resultIntent)
        }
        // The screen below gets its result before it restarts and resumes. The top is stopped and
        // destroyed only after that.
        below.restart().resume()
        top.stop().destroy()
    }

    /** Every screen stops, as when the user leaves the app. */
    fun leaveApp() = stack.forEach { it.first.pause().stop() }

    /** The user comes back to the top screen. */
    fun returnToApp() = stack.last().first.restart().resume()
}
