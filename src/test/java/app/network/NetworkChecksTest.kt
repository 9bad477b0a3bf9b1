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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
    private val servers = Servers()

    @Before
    fun start() {
        Screens.freshProcess()
        SnCloakHelper.cloakJob?.cancel()
        SnCloakHelper.cloakState = 0
        servers.start()
    }

    @After
    fun stop() = servers.stop()

    private fun cloak(answer: String) {
        servers.cloak = { MockResponse().setBody(answer) }
        SnApp.mmkv.putBoolean("sn_cloak_end", false)
        SnApp.mmkv.putBoolean("sn_cloak_mode", true)
        runBlocking { CloakFetcher().fetch() }
    }

    @Test
    fun cloakAnswerSetsTheModeFromItsText() {
        cloak("green")
        val query = servers.paths("/flamingo/bambi/hotfoot").last().requestUrl!!
        for (key in listOf("lebesgue", "unkempt", "peach", "barrow", "summitry", "ella", "grouchy")) {
            assertTrue(key, query.queryParameter(key) != null)
        }
        assertEquals("schist", query.queryParameter("bissau"))
        assertEquals("1.3.0", query.queryParameter("concert"))
        assertEquals(SnApp.app.packageName, query.queryParameter("barrow"))
        assertTrue(SnApp.mmkv.getBoolean("sn_cloak_end", false))
        assertTrue(SnApp.mmkv.getBoolean("sn_cloak_mode", false))

        cloak("niger-1")
        assertFalse(SnApp.mmkv.getBoolean("sn_cloak_mode", true))
    }

    @Test
    fun emptyOrFailedCloakAnswersRetryFourTimesThenApplyTheEmptyAnswer() {
        servers.cloak = { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }
        SnApp.mmkv.putBoolean("sn_cloak_mode", true)
        runBlocking { CloakFetcher().fetch() }
        servers.cloak = { MockResponse().setBody("") }
        val end = System.currentTimeMillis() + 10_000
        while (SnCloakHelper.cloakState < 4 || SnCloakHelper.cloakJob!!.isActive) {
            check(System.currentTimeMillis() < end) { "still retrying" }
            Thread.sleep(20)
        }
        assertFalse(SnApp.mmkv.getBoolean("sn_cloak_end", true))
        assertTrue(SnApp.mmkv.getBoolean("sn_cloak_mode", false))
        assertTrue(servers.paths("/flamingo").size >= 5)
    }

    private fun lookUp() {
        IpInfoNetworkCallback().onAvailable(ShadowNetwork.newInstance(1))
        val end = System.currentTimeMillis() + 10_000
        while (servers.paths("/json").isEmpty()) {
            check(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        Thread.sleep(300)
    }

    @Test
    fun ipLookupStoresTheAddressAndLeavesOtherCountriesAlone() {
        servers.ipinfo = { MockResponse().setBody("""{"ip":"203.0.113.9","country":"US"}""") }
        val home = Screens.open(SnHomeActivity::class.java)
        lookUp()
        assertEquals("203.0.113.9", SnApp.mmkv.getString("sn_current_address", ""))
        assertEquals("ipinfo.io", servers.paths("/json").single().getHeader("Host"))
        Screens.idle(4)
        assertFalse(home.isFinishing)

        servers.ipinfo = { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }
        lookUp()
        assertEquals("203.0.113.9", SnApp.mmkv.getString("sn_current_address", ""))
    }

    @Test
    fun aChinaAddressShowsTheNoticeDisconnectsAndExits() {
        servers.ipinfo = { MockResponse().setBody("""{"ip":"","country":"CN"}""") }
        val home = Screens.open(SnHomeActivity::class.java)
        val exits = java.util.concurrent.CopyOnWriteArrayList<Int>()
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
            val end = System.currentTimeMillis() + 10_000
            while (exits.isEmpty()) {
                check(System.currentTimeMillis() < end) { "no exit" }
                Thread.sleep(20)
            }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(listOf(0), exits)
        assertTrue(home.isFinishing)
        assertEquals("", SnApp.mmkv.getString("sn_current_address", ""))
    }
}
