/*
 * Robolectric tests of the cloak check and the IP lookup, run with the Servers rule. They cover
 * the cloak query's parameters, how its answer sets the stored mode, and its retries. They also
 * cover how the looked-up address and country are stored and acted on. Each test first cancels any
 * running cloak job and zeroes its state so that an earlier check cannot interfere.
 */
package app.network

import android.app.Activity
import android.net.ConnectivityManager
import com.cyrerex.siliconapp.activitys.SnHomeActivity
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.app.SnCloakHelper
import com.slicionvpn.vitality.app.R
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import testing.Screens
import testing.Servers
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class NetworkChecksTest {
    @get:Rule
    val servers = Servers()

    @Before
    fun noCloakCheckRunning() {
        SnCloakHelper.cloakJob?.cancel()
        SnCloakHelper.cloakState = 0
    }

    private fun cloak(answer: String) {
        // Each call resets the done flag and turns the mode on, so the answer alone decides the
        // result.
        servers.cloak = { MockResponse().setBody(answer) }
        SnApp.mmkv.putBoolean("sn_cloak_end", false)
        SnApp.mmkv.putBoolean("sn_cloak_mode", true)
        runBlocking { CloakFetcher().fetch() }
    }

    @Test
    fun cloakAnswerSetsTheModeFromItsText() {
        cloak("green")
        val query = servers.paths("/flamingo/bambi/hotfoot").last().requestUrl!!
        // Each of these parameters must be present, whatever its value.
        for (key in listOf("lebesgue", "unkempt", "peach", "barrow", "summitry", "ella", "grouchy")) {
            assertTrue(key, query.queryParameter(key) != null)
        }
        assertEquals("schist", query.queryParameter("bissau"))
        assertEquals("1.3.0", query.queryParameter("concert"))
        assertEquals(SnApp.app.packageName, query.queryParameter("barrow"))
        // The answer "green" marks the check done and keeps the mode on, while "niger-1" below
        // turns the mode off.
        assertTrue(SnApp.mmkv.getBoolean("sn_cloak_end", false))
        assertTrue(SnApp.mmkv.getBoolean("sn_cloak_mode", false))

        cloak("niger-1")
        assertFalse(SnApp.mmkv.getBoolean("sn_cloak_mode", true))
    }

    @Test
    fun emptyErrorOrFailedCloakAnswersRetryFourTimesThenApplyTheEmptyAnswer() {
        servers.cloak = {
            when (servers.paths("/flamingo").size) {
                1 -> MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                2 -> MockResponse().setResponseCode(503).setBody("niger-1")
                else -> MockResponse().setBody("")
            }
        }
        SnApp.mmkv.putBoolean("sn_cloak_mode", true)
        runBlocking { CloakFetcher().fetch() }
        Screens.waitFor("still retrying") { SnCloakHelper.cloakState >= 4 && !SnCloakHelper.cloakJob!!.isActive }
        // The 503 body would turn the mode off if it were taken as an answer. The mode stays on
        // and the check is not marked done, so failures and empty answers are retried, with at
        // least five requests in all.
        assertFalse(SnApp.mmkv.getBoolean("sn_cloak_end", true))
        assertTrue(SnApp.mmkv.getBoolean("sn_cloak_mode", false))
        assertTrue(servers.paths("/flamingo").size >= 5)
    }

    private fun lookUp() {
        // Triggers the lookup as a network becoming available, waits for its request, and gives
        // the response 300 milliseconds to be handled.
        IpInfoNetworkCallback().onAvailable(ShadowNetwork.newInstance(1))
        Screens.waitFor("no ip lookup") { servers.paths("/json").isNotEmpty() }
        Thread.sleep(300)
    }

    @Test
    fun ipLookupStoresTheAddressAndLeavesOtherCountriesAlone() {
        servers.ipinfo = { MockResponse().setBody("""{"ip":"203.0.113.9","country":"US"}""") }
        val home = Screens.open(SnHomeActivity::class.java)
        lookUp()
        assertEquals("203.0.113.9", SnApp.mmkv.getString("sn_current_address", ""))
        assertEquals("ipinfo.io", servers.paths("/json").single().getHeader("Host"))
        // A US answer leaves the home screen open after idling.
        Screens.idle(4)
        assertFalse(home.isFinishing)

        servers.ipinfo = { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }
        lookUp()
        // A failed lookup keeps the address stored by the previous one.
        assertEquals("203.0.113.9", SnApp.mmkv.getString("sn_current_address", ""))
    }

    @Test
    fun aChinaAddressShowsTheNoticeDisconnectsAndExits() {
        servers.ipinfo = { MockResponse().setBody("""{"ip":"","country":"CN"}""") }
        val home = Screens.open(SnHomeActivity::class.java)
        val exits = java.util.concurrent.CopyOnWriteArrayList<Int>()
        // Records the exit status and throws instead of letting System.exit stop the test process;
        // every other permission is allowed.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit intercepted")
            }
        })
        try {
            lookUp()
            Screens.idleMillis(200)
            assertEquals(home.getString(R.string.china_tip_txt), ShadowToast.getTextOfLatestToast())
            Screens.waitFor("no exit") { exits.isNotEmpty() }
        } finally {
            // Removed in finally so that later tests run without the exit interception.
            System.setSecurityManager(null)
        }
        // The app asks to exit exactly once, with status 0, and finishes the home screen.
        assertEquals(listOf(0), exits)
        assertTrue(home.isFinishing)
        assertEquals("", SnApp.mmkv.getString("sn_current_address", ""))
    }
}
