/*
 * Covers two screens reached from home: the guide that comes before connecting, and the result
 * screen shown after a connect or disconnect. The guide tests turn on sn_referrer_mode so that
 * opening home leads to the guide. They then drive its countdown, its OK and cancel buttons, and
 * the no-network and VPN-permission paths using Robolectric's clock, toasts and VpnService
 * shadows. The result tests set SnVpnManager state first, open the screen, and check its text,
 * status image and ad slot. Uploaded event names are checked through the Servers rule.
 */
package com.cyrerex.siliconapp.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.cyrerex.siliconapp.mode.SnVpnData
import com.google.android.gms.ads.nativead.NativeAdView
import com.slicionvpn.vitality.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class GuideAndResultTest {
    @get:Rule
    val servers = Servers()

    private fun guideFromHome(): Pair<SnHomeActivity, SnGuideActivity> {
        // With this flag on, home opens the guide first, and follow returns that guide.
        SnApp.mmkv.putBoolean("sn_referrer_mode", true)
        val home = Screens.open(SnHomeActivity::class.java)
        return home to Screens.follow(SnGuideActivity::class.java)
    }

    @Test
    fun guideCountsDownThenSkipBecomesTappable() {
        val (_, guide) = guideFromHome()
        val skip = guide.binding.textSkip
        assertFalse(skip.isEnabled)
        // 250 ms in, the label reads 8s; 7000 ms later it reads 1s; after 1000 ms more it reads
        // plain Skip. The button is therefore enabled only after more than 7.25 s, and by 8.25 s
        // at the latest.
        Screens.advance(250)
        assertEquals("Skip (8s)", skip.text.toString())
        Screens.advance(7000)
        assertEquals("Skip (1s)", skip.text.toString())
        assertFalse(skip.isEnabled)
        Screens.advance(1000)
        assertEquals("Skip", skip.text.toString())
        assertTrue(skip.isEnabled)
        skip.performClick()
        // Tapping Skip hides the OK button, shows the guide frame and logs sil_pop2.
        assertEquals(View.INVISIBLE, guide.binding.btnOk.visibility)
        assertEquals(View.VISIBLE, guide.binding.flGuide.visibility)
        servers.await("sil_pop2")
    }

    @Test
    fun okReturns654AndTheHomeScreenConnects() {
        val (home, guide) = guideFromHome()
        // Back is ignored on the guide; it stays open.
        guide.onBackPressed()
        assertFalse(guide.isFinishing)
        guide.binding.btnOk.performClick()
        // The guide returns 654 as its result; once it closes, home reads that result and starts
        // connecting.
        assertEquals(654, shadowOf(guide).resultCode)
        Screens.closeTop()
        assertEquals(home.getString(R.string.connecting_txt), home.binding.textStatus.text.toString())
        // Twelve seconds of looper time let the connect reach CONNECTED.
        Screens.idle(12)
        assertEquals("CONNECTED", SnVpnManager.vpnState)
    }

    @Test
    fun okChecksTheNetworkAndThePermission() {
        val (_, guide) = guideFromHome()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        guide.binding.btnOk2.performClick()
        assertEquals(guide.getString(R.string.no_network_txt), ShadowToast.getTextOfLatestToast())
        // After the tap, btnOk stays disabled for no more than 1.6 s of clock, and the guide stays
        // open.
        assertFalse(guide.binding.btnOk.isEnabled)
        Screens.advance(1600)
        assertTrue(guide.binding.btnOk.isEnabled)
        assertFalse(guide.isFinishing)

        Screens.freshProcess()
        // A non-null prepare result means the VPN permission is not yet granted, so the tap must
        // launch that intent for a result and log sil_pm.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        guide.binding.btnOk2.performClick()
        servers.await("sil_pm")
        val ask = shadowOf(guide).nextStartedActivityForResult
        // Granting the permission does not close the guide.
        shadowOf(guide).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertFalse(guide.isFinishing)
    }

    @Test
    fun skipClosesTheGuide() {
        val (_, guide) = guideFromHome()
        // Cancel closes the guide at once and logs sil_pop2_skip.
        guide.binding.btnCancel.performClick()
        assertTrue(guide.isFinishing)
        servers.await("sil_pop2_skip")
    }

    @Test
    fun connectedResultShowsTheServerAndTheNativeAd() {
        SnVpnManager.vpnState = "CONNECTED"
        // The result text joins country and countryCode with a hyphen: chicago-1 and usa give
        // chicago-1-usa.
        SnVpnManager.currentVpn = SnVpnData().apply { country = "chicago-1"; countryCode = "usa" }
        val result = Screens.open(SnResultActivity::class.java)
        Screens.idle(2)
        assertEquals("chicago-1-usa", result.binding.textVpn.text.toString())
        assertEquals(result.getString(R.string.result_connected_txt), result.binding.textStatus.text.toString())
        assertEquals(R.mipmap.sn_result_connected, shadowOf(result.binding.imgStatus.drawable).createdFromResId)
        // A loaded native ad fills flAd as its first child, and sil_success_5 is logged.
        assertTrue(result.binding.flAd.getChildAt(0) is NativeAdView)
        servers.await("sil_success_5")
    }

    @Test
    fun disconnectedResultWithoutAnAdShowsThePlaceholder() {
        SnVpnManager.currentVpn = SnVpnData()
        prefs.Prefs.setLastActiveTime(System.currentTimeMillis())
        // With the daily ad count set to 1000, no native ad is shown and the slot holds the
        // placeholder image instead.
        SnApp.mmkv.putInt("today_ad_show_count", 1000)
        val result = Screens.open(SnResultActivity::class.java)
        Screens.idle(2)
        assertEquals(result.getString(R.string.result_disconnect_txt), result.binding.textStatus.text.toString())
        assertEquals(R.mipmap.sn_ad_big_zw, shadowOf((result.binding.flAd.getChildAt(0) as android.widget.ImageView).drawable).createdFromResId)
    }

    @Test
    fun backShowsTheConnectAdThenCloses() {
        // Preloading the CONNECT ad fills its cache, so back on the result screen shows that ad
        // before finishing; sil_success_7 and sil_re2_back are expected.
        adloading.SnAdManager.loadAd(SnAdPosition.CONNECT)
        val result = Screens.open(SnResultActivity::class.java)
        Screens.idle(2)
        assertTrue(SnAdPosition.CONNECT.adCaches.isNotEmpty())
        result.binding.imgBack.performClick()
        assertTrue(result.isFinishing)
        servers.await("sil_success_7")
        servers.await("sil_re2_back")
    }
}
