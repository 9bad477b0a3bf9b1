/*
 * Checks where SnVpnManager takes its server list from, and which server connect picks. Servers
 * are fed in through Firebase Remote Config defaults: remote Base64-encodes a JSON array under the
 * sn_vpn key, and server builds one entry with an address, a level and a pool. The pool state of
 * VpnPoolManager is reset before and after each test, so one test's servers do not reach the next.
 */
package vpn

import app.vpnpool.VpnPoolManager
import com.cyrerex.siliconapp.activitys.SnHomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.blinkt.openvpn.OpenVpnApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.Screens
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    @Before
    fun start() {
        Screens.freshProcess()
        VpnPoolManager.poolLoaded = false
        VpnPoolManager.vpnPool.clear()
    }

    @After
    fun stop() {
        FirebaseRemoteConfig.getInstance().setDefaults(emptyMap())
        VpnPoolManager.poolLoaded = false
        VpnPoolManager.vpnPool = ArrayList()
    }

    private fun remote(vararg servers: String) = FirebaseRemoteConfig.getInstance().setDefaults(
        mapOf("sn_vpn" to Base64.getEncoder().encodeToString("[${servers.joinToString(",")}]".toByteArray())),
    )

    private fun server(address: String, level: Double, pool: String = "h") =
        """{"vpnAddress":"$address","vpnPwd":"p","country":"c-$address","countryCode":"usa","level":$level,"poolLevel":"$pool"}"""

    @Test
    fun serversComeFromThePoolElseRemoteConfigElseTheBundledList() {
        // With neither a pool nor remote servers, the list still comes back non-empty, and
        // loadingServers stays false.
        assertTrue(SnVpnManager.getVpnList(true).isNotEmpty())
        assertFalse(SnVpnManager.loadingServers)

        remote(server("10.0.0.1", 1.0))
        assertEquals(listOf("10.0.0.1"), SnVpnManager.getVpnList(true).map { it.vpnAddress })

        remote(server("10.0.0.2", 1.0, "h"), server("10.0.0.3", 1.0, "l"))
        // refreshPool loads the current remote value. After it, the list holds both pools in
        // order, and loadingServers turns true.
        VpnPoolManager.refreshPool()
        assertTrue(VpnPoolManager.poolLoaded)
        assertEquals(listOf("10.0.0.2", "10.0.0.3"), SnVpnManager.getVpnList(true).map { it.vpnAddress })
        assertTrue(SnVpnManager.loadingServers)
        // Passing false, riskLevel 100 leaves only the h pool and -1 only the l pool. It is set
        // back to 50 at the end, because stop does not reset riskLevel.
        VpnPoolManager.riskLevel = 100
        assertEquals(listOf("10.0.0.2"), SnVpnManager.getVpnList(false).map { it.vpnAddress })
        VpnPoolManager.riskLevel = -1
        assertEquals(listOf("10.0.0.3"), SnVpnManager.getVpnList(false).map { it.vpnAddress })
        VpnPoolManager.riskLevel = 50
    }

    @Test
    fun connectPicksByLevelWeightAndFallsBackToTheSmartServer() {
        remote(server("10.0.0.4", 0.0), server("10.0.0.5", 2.0))
        val home = Screens.open(SnHomeActivity::class.java)
        Screens.idle(1)
        repeat(5) {
            // enabled and connecting are reset on each turn so that connect goes ahead again.
            SnVpnManager.enabled = true
            home.connect()
            assertEquals("10.0.0.5", SnVpnManager.currentVpn!!.vpnAddress)
            // The trailing space matches the address followed by its port, so a longer address
            // sharing the prefix would not match.
            assertTrue(OpenVpnApi.runningConfig.contains("remote 10.0.0.5 "))
            home.connecting = false
        }

        remote(server("10.0.0.6", 0.0), server("10.0.0.7", 0.0))
        // Every level is now 0 and the pool must load again, so no server can be weighted. connect
        // falls back to the entry whose countryCode is smart and shows the retry toast.
        VpnPoolManager.poolLoaded = false
        SnVpnManager.enabled = true
        home.connect()
        assertEquals("smart", SnVpnManager.currentVpn!!.countryCode)
        assertEquals("Try it agin.", ShadowToast.getTextOfLatestToast())
    }
}
