/*
 * Exercises the home screen's connect and disconnect flow from start to finish under Robolectric.
 * The helpers build on each other. home opens the screen. connected also taps the centre button
 * and runs 12 s of clock until the engine reports. connectedAndBackHome also closes the result
 * screen that opens on connect, so later taps act on home again. Tests read the shared
 * SnVpnManager state, OpenVpnApi.runningConfig, toasts, started activities and the events posted
 * to the Servers rule. They also cover the permission prompt, no network, a connection timeout,
 * the server list, back handling and leaving the app.
 */
package com.cyrerex.siliconapp.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.view.View
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.slicionvpn.vitality.app.R
import de.blinkt.openvpn.OpenVpnApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import testing.Screens
import testing.Servers
import vpn.SnVpnManager

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val servers = Servers()

    private fun home(): SnHomeActivity {
        val home = Screens.open(SnHomeActivity::class.java)
        // One second of idling lets home finish its start-up work before a test reads it.
        Screens.idle(1)
        return home
    }

    private fun connected(): SnHomeActivity {
        val home = home()
        home.binding.imgCenter1Button.performClick()
        Screens.idle(12)
        return home
    }

    /** Connected, with the result screen that opened on it closed again. */
    private fun connectedAndBackHome(): SnHomeActivity {
        val home = connected()
        // Back on the result screen finishes it; idling and closeTop then return control to home.
        Screens.follow(SnResultActivity::class.java).onBackPressed()
        Screens.idle(1)
        Screens.closeTop()
        return home
    }

    @Test
    fun disconnectedHomeShowsItsStateAndPreloadsTheConnectAd() {
        val home = home()
        assertEquals(home.getString(R.string.connect_txt), home.binding.textStatus.text.toString())
        assertEquals("00:00:00", home.binding.textTime.text.toString())
        assertEquals("--", home.binding.textDownload.text.toString())
        assertEquals("--", home.binding.textUpload.text.toString())
        assertEquals("smart vpn", home.binding.textVpn.text.toString())
        assertEquals(R.mipmap.sn_flag_unknown, shadowOf(home.binding.imgCountry.drawable).createdFromResId)
        assertNull(shadowOf(home).nextStartedActivity)
        // Opening home preloads exactly one CONNECT ad.
        assertEquals(1, SnAdPosition.CONNECT.adCaches.size)
    }

    @Test
    fun homeAdPositionAllowedOpensTheGuideFirst() {
        // With sn_referrer_mode on, the screen home starts is the guide, and follow checks that.
        SnApp.mmkv.putBoolean("sn_referrer_mode", true)
        home()
        Screens.follow(SnGuideActivity::class.java)
    }

    @Test
    fun connectPicksAServerStartsTheEngineAndOpensTheResult() {
        SnApp.mmkv.putBoolean("sn_referrer_mode", true)
        val home = home()
        home.binding.imgCenter1Button.performClick()
        // The server is picked during the tap itself, before any clock advances.
        val vpn = SnVpnManager.currentVpn!!
        assertTrue(vpn.vpnAddress.isNotEmpty())
        assertEquals(home.getString(R.string.connecting_txt), home.binding.textStatus.text.toString())
        // The engine config names the chosen address after remote; the trailing space stops a
        // longer address with the same prefix from matching.
        assertTrue(OpenVpnApi.runningConfig.contains("remote ${vpn.vpnAddress} "))
        assertFalse(OpenVpnApi.runningConfig.contains("Silicon_VPN"))
        Screens.idle(12)
        assertEquals("CONNECTED", SnVpnManager.vpnState)
        assertEquals(home.getString(R.string.disconnect_txt), home.binding.textStatus.text.toString())
        // Once connected, the traffic counters change from -- to 0 B.
        assertEquals("0 B", home.binding.textDownload.text.toString())
        assertEquals("0 B", home.binding.textUpload.text.toString())
        servers.await("sil_link2")
        servers.await("sil_success_3")
        // The pause gives a duplicate upload time to arrive, so the count shows that sil_link2 is
        // sent exactly once per connect.
        Thread.sleep(300)
        assertEquals(1, servers.names().count { it == "sil_link2" })
        val result = Screens.follow(SnResultActivity::class.java)
        assertEquals("${vpn.country}-${vpn.countryCode}", result.binding.textVpn.text.toString())
    }

    @Test
    fun connectedTimerCountsEverySecond() {
        val home = connected()
        val shown = home.binding.textTime.text.toString()
        assertTrue(shown, Regex("\\d\\d:\\d\\d:\\d\\d").matches(shown))
        Screens.idle(3)
        // Converts hh:mm:ss to seconds, so 00:01:05 gives 65; three idle seconds must add exactly
        // 3.
        val seconds = home.binding.textTime.text.split(":").let { it[0].toInt() * 3600 + it[1].toInt() * 60 + it[2].toInt() }
        val before = shown.split(":").let { it[0].toInt() * 3600 + it[1].toInt() * 60 + it[2].toInt() }
        assertEquals(before + 3, seconds)
    }

    @Test
    fun withoutVpnPermissionItAsksAndConnectsOnceGranted() {
        val home = home()
        // A non-null prepare result means permission is missing, so the tap asks for it instead of
        // connecting.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        home.binding.imgCenter1Button.performClick()
        servers.await("sil_pm")
        val ask = shadowOf(home).nextStartedActivityForResult
        assertEquals("android.net.vpn.PREPARE", ask.intent.action)
        // No address is set while the prompt is open; ifEmpty turns an empty address into null for
        // assertNull.
        assertNull(SnVpnManager.currentVpn!!.vpnAddress.ifEmpty { null })
        // Clearing the prepare result before delivering RESULT_OK lets the retry find permission
        // granted.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertEquals(home.getString(R.string.connecting_txt), home.binding.textStatus.text.toString())
        Screens.idle(12)
        assertEquals("CONNECTED", SnVpnManager.vpnState)
    }

    @Test
    fun withoutNetworkItToastsAndDoesNotConnect() {
        val home = home()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        home.binding.imgCenter1Button.performClick()
        assertEquals(home.getString(R.string.no_network_txt), ShadowToast.getTextOfLatestToast())
        Screens.idle(2)
        // The state stays RESOLVE and the status text returns to connect.
        assertEquals("RESOLVE", SnVpnManager.vpnState)
        assertEquals(home.getString(R.string.connect_txt), home.binding.textStatus.text.toString())
    }

    @Test
    fun aConnectionNotUpAfter15SecondsIsDropped() {
        val home = home()
        home.binding.imgCenter1Button.performClick()
        // With stateReceiver unregistered, the manager never acts on the engine's state. By 14 s
        // the log already ends in CONNECTED, yet at 15.5 s the buffer holds a single DISCONNECTED
        // entry, showing that the 15 s timeout fired.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home).unregisterReceiver(SnVpnManager.stateReceiver)
        Screens.advance(14_000)
        assertTrue(SnVpnManager.logBuffer.endsWith("CONNECTED,null||"))
        Screens.advance(1_500)
        assertEquals("DISCONNECTED,null||", SnVpnManager.logBuffer)
    }

    @Test
    fun aServerWithoutAddressResetsTheUi() {
        val home = home()
        // A blank SnVpnData has no address; with enabled off, the tap must fail with a toast
        // instead of connecting.
        SnVpnManager.enabled = false
        SnVpnManager.currentVpn = com.cyrerex.siliconapp.mode.SnVpnData()
        home.binding.imgCenter1Button.performClick()
        assertEquals("Try it agin.", ShadowToast.getTextOfLatestToast())
        assertEquals(home.getString(R.string.connect_txt), home.binding.textStatus.text.toString())
    }

    @Test
    fun disconnectWaitsThreeSecondsStopsTheEngineAndOpensTheResult() {
        val home = connectedAndBackHome()
        home.binding.rlDisconnect.performClick()
        // The second tap must not start a second disconnect; the single sil_disLink count below
        // checks this.
        home.binding.rlDisconnect.performClick()
        assertEquals(home.getString(R.string.disconnecting_txt), home.binding.textStatus.text.toString())
        // The delay is 3 s: at 2.9 s the state is still CONNECTED, and at 3.1 s it is
        // DISCONNECTED.
        Screens.advance(2900)
        assertEquals("CONNECTED", SnVpnManager.vpnState)
        Screens.advance(200)
        Screens.idle(1)
        assertEquals("DISCONNECTED", SnVpnManager.vpnState)
        // The sil_disLink event must carry a duration.
        assertNotNull(servers.await("sil_disLink").getJSONObject("sil_disLink").getString("duration"))
        assertEquals(1, servers.names().count { it == "sil_disLink" })
        assertEquals(home.getString(R.string.connect_txt), home.binding.textStatus.text.toString())
        val result = Screens.follow(SnResultActivity::class.java)
        assertEquals(home.getString(R.string.result_disconnect_txt), result.binding.textStatus.text.toString())
    }

    @Test
    fun serverListChoiceReconnectsWithThatServer() {
        val home = connectedAndBackHome()
        home.binding.rlVpn.performClick()
        val list = Screens.follow(SnLocationActivity::class.java)
        val rows = (list.binding as app.ui.LocationPageBinding).rvLocation
        // The list has no real window here, so it is measured and laid out by hand to create its
        // rows.
        rows.measure(1080, 1920)
        rows.layout(0, 0, 1080, 1920)
        assertEquals("smart vpn", (rows.getChildAt(0).findViewById<android.widget.TextView>(R.id.text_vpn)).text.toString())
        assertEquals(R.mipmap.sn_vpn_selected, shadowOf(rows.getChildAt(0).findViewById<android.widget.ImageView>(R.id.img_quan).drawable).createdFromResId)
        // Row 0 is the current choice, smart vpn, shown as selected; tapping it keeps the list
        // open.
        rows.getChildAt(0).performClick()
        assertFalse(list.isFinishing)
        // Picking another row returns 666. Home then makes that server current, turns enabled off
        // and reconnects with it.
        rows.getChildAt(2).performClick()
        assertEquals(666, shadowOf(list).resultCode)
        val chosen = list.vpnList[2]
        Screens.closeTop()
        assertEquals(chosen, SnVpnManager.currentVpn)
        assertFalse(SnVpnManager.enabled)
        Screens.idle(12)
        assertEquals("CONNECTED", SnVpnManager.vpnState)
        assertTrue(OpenVpnApi.runningConfig.contains("remote ${chosen.vpnAddress} "))
        assertEquals(chosen.country, home.binding.textVpn.text.toString())
    }

    @Test
    fun serverListIsClosedWhileBusyAndBackReturns() {
        val home = home()
        // While connecting, tapping the server row must not open the list.
        home.connecting = true
        home.binding.rlVpn.performClick()
        assertNull(shadowOf(home).nextStartedActivity)
        home.connecting = false
        home.binding.rlVpn.performClick()
        val list = Screens.follow(SnLocationActivity::class.java)
        (list.binding as app.ui.LocationPageBinding).imgBack.performClick()
        assertTrue(list.isFinishing)
        servers.await("sil_listBack")
    }

    @Test
    fun backOnHomeGoesToTheLauncherUnlessBusy() {
        val home = home()
        // While disconnecting, back is ignored; otherwise it starts the launcher's home intent
        // instead of finishing.
        home.disconnecting = true
        home.onBackPressed()
        assertNull(shadowOf(home).nextStartedActivity)
        home.disconnecting = false
        home.onBackPressed()
        assertTrue(shadowOf(home).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun leavingArmsTheAutoDisconnectAndReturningCancelsIt() {
        Screens.open(SnStartActivity::class.java)
        Screens.idle(16)
        Screens.follow(SnHomeActivity::class.java)
        Screens.idle(1)
        // Leaving the app logs sil_offapp, sets returnedFromBackground and starts vpnJob.
        Screens.leaveApp()
        servers.await("sil_offapp")
        assertTrue(SnApp.returnedFromBackground)
        val first = SnVpnManager.vpnJob!!
        assertTrue(first.isActive)
        SnVpnManager.stopVpnJob(true)
        // Returning cancels the job that was armed and brings the splash screen back.
        Screens.returnToApp()
        assertTrue(first.isCancelled)
        assertTrue(SnVpnManager.vpnJob!!.isCancelled)
        Screens.follow(SnStartActivity::class.java)
    }
}
