/*
 * Robolectric tests of the ad manager's rules, run with the Servers rule. They cover where the ad
 * config comes from and which positions may load and show under the referrer and cloak flags. They
 * also cover daily limits and their reset, placement order and shared loads, stale caches,
 * display, and revenue from paid events. Every test starts from the config below with zeroed daily
 * counts and today's active time, and the remote default is cleared afterwards.
 */
package adloading

import android.view.View
import android.widget.FrameLayout
import com.cyrerex.siliconapp.activitys.SnResultActivity
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdCache
import com.cyrerex.siliconapp.mode.SnAdData
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.Prefs
import prefs.getTotalAdValue
import testing.Screens
import testing.Servers
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    @get:Rule
    val servers = Servers()

    /**
     * Limits of 3 shows and 2 clicks a day; CONNECT lists interstitials at levels 1 and 3 and a
     * banner at level 5, so the cached placement shows the order in which they were tried.
     */
    private val config = """{"adClick":2,"adShow":3,"nativeClick":true,
        "adLoading":[{"adId":"open-1","adType":"open","adLevel":1}],
        "adHome":[{"adId":"native-home","adType":"native","adLevel":1}],
        "adResult":[{"adId":"native-result","adType":"native","adLevel":1}],
        "adConnect":[{"adId":"inter-low","adType":"inters","adLevel":1},{"adId":"inter-high","adType":"inters","adLevel":3},
                     {"adId":"banner","adType":"banner","adLevel":5}]}"""

    @Before
    fun start() {
        // The config goes in as a remote default under "sn_ad", Base64-encoded as the manager
        // reads it.
        remote(Base64.getEncoder().encodeToString(config.toByteArray()))
        // An active time of now keeps the day from counting as new, so the counts written next
        // stay.
        Prefs.setLastActiveTime(System.currentTimeMillis())
        SnApp.mmkv.putInt("today_ad_show_count", 0)
        SnApp.mmkv.putInt("today_ad_click_count", 0)
    }

    @After
    fun stop() = remote(null)

    private fun remote(value: String?) =
        FirebaseRemoteConfig.getInstance().setDefaults(if (value == null) emptyMap() else mapOf("sn_ad" to value))

    private fun load(position: SnAdPosition): Job? {
        val job = SnAdManager.loadAd(position)
        // The looper runs while waiting, so main-thread load callbacks can finish the job; a null
        // job means no load was started.
        Screens.waitFor("load still running", withLooper = true) { job == null || !job.isActive }
        return job
    }

    /** A resumed screen to show ads on. */
    private fun screen(): SnResultActivity = Screens.open(SnResultActivity::class.java).also {
        SnAdPosition.values().forEach { position -> position.adCaches.clear() }
        // Opening the screen can start loads that finish during the idle time, so caches are
        // cleared on both sides of it and the show count is reset.
        Screens.idleMillis(300)
        SnAdPosition.values().forEach { position -> position.adCaches.clear() }
        SnApp.mmkv.putInt("today_ad_show_count", 0)
    }

    @Test
    fun configurationComesFromRemoteOrTheBundledDefaultAndBadConfigLoadsNothing() {
        // With no remote value the bundled default config is used, and it has placements and a
        // positive show limit.
        remote(null)
        assertNotNull(load(SnAdPosition.LOADING))
        assertTrue(SnAdManager.adList.adLoading.isNotEmpty())
        assertTrue(SnAdManager.adList.adConnect.isNotEmpty())
        assertTrue(SnAdManager.adList.adShow > 0)

        remote("%%% not base64 %%%")
        // Text that is not Base64 leaves an empty config, so no load starts; valid Base64 of
        // broken JSON below does the same.
        assertNull(SnAdManager.loadAd(SnAdPosition.CONNECT))
        assertTrue(SnAdManager.adList.adConnect.isEmpty())
        remote(Base64.getEncoder().encodeToString("{not json".toByteArray()))
        assertNull(SnAdManager.loadAd(SnAdPosition.RESULT))
        assertTrue(SnAdManager.adList.adResult.isEmpty())
        assertTrue(SnAdPosition.RESULT.adCaches.isEmpty())
    }

    @Test
    fun homeLoadsAndShowsOnlyInReferrerModeWithoutCloakOff() {
        // Without referrer mode the home position starts no load, and referrer mode with the cloak
        // flag false is still not enough.
        assertNull(SnAdManager.loadAd(SnAdPosition.HOME))
        SnApp.mmkv.putBoolean("sn_referrer_mode", true)
        SnApp.mmkv.putBoolean("sn_cloak_mode", false)
        assertNull(SnAdManager.loadAd(SnAdPosition.HOME))
        SnApp.mmkv.putBoolean("sn_cloak_mode", true)
        assertNotNull(load(SnAdPosition.HOME))
        assertEquals(1, SnAdPosition.HOME.adCaches.size)
        assertNotNull(load(SnAdPosition.RESULT))

        SnApp.mmkv.putBoolean("sn_referrer_mode", false)
        val activity = Screens.open(SnResultActivity::class.java)
        val container = FrameLayout(activity)
        container.addView(View(activity))
        var called = 0
        // Out of referrer mode the home show is refused: the callback still runs once, the
        // container's old view is removed, and the cached ad stays.
        SnAdManager.showAd(SnAdPosition.HOME, activity, container) { called++ }
        assertEquals(1, called)
        assertEquals(0, container.childCount)
        assertEquals(1, SnAdPosition.HOME.adCaches.size)
    }

    @Test
    fun connectShowsOnlyForResultBackOrInReferrerMode() {
        val activity = screen()
        load(SnAdPosition.CONNECT)
        var called = 0
        SnAdPosition.CONNECT.showedName = "VPN_CONNECT"
        // Under the name VPN_CONNECT the connect ad is skipped without counting a show, while
        // VPN_RESULT_BACK shows it and counts one.
        SnAdManager.showAd(SnAdPosition.CONNECT, activity, null) { called++ }
        assertEquals(1, called)
        assertEquals(0, SnAdManager.getTodayShowCount())
        SnAdPosition.CONNECT.showedName = "VPN_RESULT_BACK"
        SnAdManager.showAd(SnAdPosition.CONNECT, activity, null) { called++ }
        assertEquals(2, called)
        assertEquals(1, SnAdManager.getTodayShowCount())
        // The matching start and success events must reach the upload server.
        servers.await("sil_start_7")
        servers.await("sil_success_7")
    }

    @Test
    fun dailyLimitsStopLoadingAndShowingAndResetWithTheDay() {
        // A show count at the limit of 3 blocks the load, and so does a click count at the limit
        // of 2; one click below the limit lets it run.
        SnApp.mmkv.putInt("today_ad_show_count", 3)
        assertNull(SnAdManager.loadAd(SnAdPosition.LOADING))
        SnApp.mmkv.putInt("today_ad_show_count", 0)
        SnApp.mmkv.putInt("today_ad_click_count", 2)
        assertNull(SnAdManager.loadAd(SnAdPosition.LOADING))
        SnApp.mmkv.putInt("today_ad_click_count", 1)
        load(SnAdPosition.LOADING)
        SnApp.mmkv.putInt("today_ad_click_count", 2)
        // The count is written again after the screen opens, with the active time refreshed, so
        // the click limit holds at the moment of the show.
        val activity = Screens.open(SnResultActivity::class.java)
        Prefs.setLastActiveTime(System.currentTimeMillis())
        SnApp.mmkv.putInt("today_ad_click_count", 2)
        var called = 0
        // At the click limit the show is refused, but the callback still runs and the cached ad is
        // kept.
        SnAdManager.showAd(SnAdPosition.LOADING, activity, null) { called++ }
        assertEquals(1, called)
        assertEquals(1, SnAdPosition.LOADING.adCaches.size)

        // Moving the active time back a full day makes the next screen open count it as a new day
        // and zero both counts.
        Prefs.setLastActiveTime(System.currentTimeMillis() - 24 * 3600 * 1000L)
        Screens.open(SnResultActivity::class.java)
        assertEquals(0, SnAdManager.getTodayClickCount())
        assertEquals(0, SnAdManager.getTodayShowCount())
    }

    @Test
    fun loadsTryPlacementsByDescendingLevelKeepTheFirstSuccessAndShareARunningLoad() {
        val first = SnAdManager.loadAd(SnAdPosition.CONNECT)
        // A second load while the first is running returns the same job instead of starting
        // another.
        assertSame(first, SnAdManager.loadAd(SnAdPosition.CONNECT))
        load(SnAdPosition.CONNECT)
        val cached = SnAdPosition.CONNECT.adCaches.single()
        // The level 3 interstitial is what gets cached: the level 5 banner does not end up there,
        // and the level 1 one is not cached either.
        assertEquals("inter-high", cached.adData.adId)
        assertTrue(cached.ad is InterstitialAd)
        assertTrue(System.currentTimeMillis() - cached.cacheTime < 60_000)
        // With a fresh ad already cached, no further load starts.
        assertNull(SnAdManager.loadAd(SnAdPosition.CONNECT))
        load(SnAdPosition.LOADING)
        assertTrue(SnAdPosition.LOADING.adCaches.single().ad is AppOpenAd)
        load(SnAdPosition.RESULT)
        assertTrue(SnAdPosition.RESULT.adCaches.single().ad is NativeAd)
    }

    @Test
    fun staleAdsAreDroppedAndTheOldestFreshOneIsShownThenReloaded() {
        val activity = screen()
        val now = System.currentTimeMillis()
        fun cache(id: String, age: Long) = SnAdCache(SnAdData(id, "inters", 1), InterstitialAd(id), now - age, true)
        SnAdPosition.CONNECT.adCaches.addAll(listOf(cache("stale", 50 * 60_000L), cache("older", 60_000), cache("newer", 1_000)))
        // Reading the position's ad drops the 50-minute entry and returns the oldest of the fresh
        // ones, one minute old.
        assertEquals("older", SnAdPosition.CONNECT.ad!!.adData.adId)
        assertEquals(listOf("older", "newer"), SnAdPosition.CONNECT.adCaches.map { it.adData.adId })
        SnAdPosition.CONNECT.showedName = "VPN_RESULT_BACK"
        SnAdManager.showAd(SnAdPosition.CONNECT, activity, null) {}
        // Showing removes the entry that was shown, and the remaining fresh one means no reload
        // starts.
        assertEquals(listOf("newer"), SnAdPosition.CONNECT.adCaches.map { it.adData.adId })
        assertNull(SnAdManager.loadAd(SnAdPosition.CONNECT))
    }

    @Test
    fun fullScreenAdsShowOnlyOnAResumedScreenAndCallBackWhenDismissed() {
        val controller = org.robolectric.Robolectric.buildActivity(SnResultActivity::class.java).setup()
        Screens.idleMillis(300)
        SnApp.mmkv.putInt("today_ad_show_count", 0)
        load(SnAdPosition.LOADING)
        // A paused screen refuses the full-screen show but still calls back and keeps the ad.
        controller.pause()
        var called = 0
        SnAdManager.showAd(SnAdPosition.LOADING, controller.get(), null) { called++ }
        assertEquals(1, called)
        assertEquals(1, SnAdPosition.LOADING.adCaches.size)
        controller.resume()
        val shows = SnAdManager.getTodayShowCount()
        // Once resumed the ad is shown, the callback runs after dismissal, and one show is
        // counted.
        SnAdManager.showAd(SnAdPosition.LOADING, controller.get(), null) { called++ }
        assertEquals(2, called)
        assertEquals(shows + 1, SnAdManager.getTodayShowCount())
        servers.await("sil_start_1")
        servers.await("sil_success_1")
        // The shown ad left the cache, so a new load refills it to one entry.
        load(SnAdPosition.LOADING)
        assertEquals(1, SnAdPosition.LOADING.adCaches.size)
    }

    @Test
    fun nativeAdsAreLaidOutInTheirContainerAtMostOncePer12Seconds() {
        val activity = screen()
        SnApp.mmkv.putBoolean("sn_referrer_mode", true)
        load(SnAdPosition.HOME)
        val container = FrameLayout(activity)
        SnAdManager.showAd(SnAdPosition.HOME, activity, container) {}
        val view = container.getChildAt(0) as NativeAdView
        assertEquals("small", view.tag)
        assertSame(SnAdPosition.HOME.showTime.keys.single(), "HOME")
        // HOME uses the small layout; its call to action, icon and body stay invisible, while the
        // media view is enabled and the ad is bound.
        assertEquals(View.INVISIBLE, view.callToActionView!!.visibility)
        assertEquals(View.INVISIBLE, view.iconView!!.visibility)
        assertEquals(View.INVISIBLE, view.bodyView!!.visibility)
        assertTrue(view.mediaView!!.isEnabled)
        assertNotNull(view.nativeAd)
        assertEquals(1, SnAdManager.getTodayShowCount())
        servers.await("sil_success_2")

        load(SnAdPosition.HOME)
        // A second home show within 12 seconds of the first is refused: no show is counted and the
        // new ad stays cached.
        SnAdManager.showAd(SnAdPosition.HOME, activity, container) {}
        assertEquals(1, SnAdManager.getTodayShowCount())
        assertEquals(1, SnAdPosition.HOME.adCaches.size)

        load(SnAdPosition.RESULT)
        // Clearing the show times removes any recent result show, so the 12-second gap cannot
        // block this one, which uses the big layout.
        SnAdPosition.RESULT.showTime.clear()
        val big = FrameLayout(activity)
        SnAdManager.showAd(SnAdPosition.RESULT, activity, big) {}
        assertEquals("big", big.getChildAt(0).tag)
    }

    @Test
    fun paidEventsAddUpReportAsAPurchaseFromACentAndUploadTheAdData() {
        val activity = screen()
        SnApp.mmkv.putBoolean("sn_referrer_mode", true)
        load(SnAdPosition.CONNECT)
        val shown = SnAdPosition.CONNECT.adCaches.single()
        SnAdPosition.CONNECT.showedName = "VPN_DISCONNECT"
        SnAdManager.showAd(SnAdPosition.CONNECT, activity, null) {}
        servers.await("sil_success_4")
        val ad = shown.ad as InterstitialAd
        ad.onPaidEventListener.onPaidEvent(AdValue(1, "USD", 4_000))
        // Values are in micros: 4_000 adds 0.004 to the unreported total, still under one cent, so
        // the total is kept.
        assertEquals(0.004, SnApp.mmkv.getTotalAdValue(), 1e-9)
        ad.onPaidEventListener.onPaidEvent(AdValue(1, "USD", 7_000))
        // Another 7_000 brings the total to 0.011, at least a cent, so it is reported as a
        // purchase and reset to 0.
        assertEquals(0.0, SnApp.mmkv.getTotalAdValue(), 1e-9)

        // Each paid event also uploads its own revenue record under "phenyl", whatever happens to
        // the total, and the records hold the raw micros.
        Screens.waitFor("no ad revenue upload") { servers.events().count { it.has("phenyl") } >= 2 }
        val revenue = servers.events().filter { it.has("phenyl") }.map { it.getJSONObject("phenyl") }
        assertEquals(setOf(4_000L, 7_000L), revenue.map { it.getLong("campus") }.toSet())
        val first = revenue.first()
        assertEquals("USD", first.getString("cactus"))
        assertEquals("inter-high", first.getString("season"))
        // The ad id and the interstitial's response id both read "inter-high", and the showed name
        // set above comes through.
        assertEquals("inter-high", first.getString("wesleyan"))
        assertEquals("VPN_DISCONNECT", first.getString("clavicle"))
        assertEquals("inters", first.getString("legal"))
        assertEquals("1", first.getString("endogamy"))
        assertEquals("admob", first.getString("cowhand"))
    }
}
