/*
 * Checks the splash screen's three start paths. A cold start loads ads, fills the progress bar and
 * opens home. With the screen off, nothing loads and the splash stays. On a return from the
 * background, the splash shows again and closes without opening a second home. Each path runs 16
 * seconds of looper time before checking.
 */
package com.cyrerex.siliconapp.activitys

import android.content.Context
import android.os.PowerManager
import com.cyrerex.siliconapp.mode.SnAdPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Screens
import testing.Servers

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val servers = Servers()

    @Test
    fun coldStartLoadsTheAdsShowsTheLoadingAdAndOpensHome() {
        val splash = Screens.open(SnStartActivity::class.java)
        Screens.idle(16)
        // After 16 s the bar is full, at 100.
        assertEquals(100, splash.binding.progressBar.progress)
        for (name in listOf("sil_cold", "sil_loading", "sil_enter_1", "session_start", "sil_start_1", "sil_success_1")) {
            servers.await(name)
        }
        assertTrue(splash.isFinishing)
        Screens.follow(SnHomeActivity::class.java)
    }

    @Test
    fun withTheScreenOffNothingLoads() {
        val power = RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
        // With a non-interactive screen the splash never touches ads: both ads and the LOADING job
        // stay null, and the splash does not finish.
        shadowOf(power).setIsInteractive(false)
        val splash = Screens.open(SnStartActivity::class.java)
        Screens.idle(16)
        assertNull(splash.ads)
        assertNull(SnAdPosition.LOADING.job)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun returnFromTheBackgroundShowsTheSplashAgainWithoutASecondHome() {
        Screens.open(SnStartActivity::class.java)
        Screens.idle(16)
        Screens.follow(SnHomeActivity::class.java)
        Screens.idle(1)
        Screens.leaveApp()
        Screens.returnToApp()
        val hot = Screens.follow(SnStartActivity::class.java)
        Screens.idle(16)
        servers.await("sil_hot")
        assertTrue(hot.isFinishing)
        // The hot splash finishes without starting any activity, since home is already beneath it.
        assertNull(shadowOf(hot).nextStartedActivity)
    }
}
