/*
 * Checks that a fresh process starts the application class named in the manifest, that the splash
 * screen finishes by itself within 16 seconds of looper time, and that the home screen it opens
 * shows the disconnected state: the connect text, a zeroed timer and the default server name.
 */
package com.cyrerex.siliconapp

import com.cyrerex.siliconapp.activitys.SnHomeActivity
import com.cyrerex.siliconapp.activitys.SnStartActivity
import com.cyrerex.siliconapp.app.SnApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Screens

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun freshProcess() = Screens.freshProcess()

    @Test
    fun startsFromTheManifestAndReachesTheDisconnectedHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is SnApp)
        val splash = Screens.open(SnStartActivity::class.java)
        Screens.idle(16)
        // The splash finishes itself; follow then picks up the home screen it started.
        assertTrue(splash.isFinishing)

        val home = Screens.follow(SnHomeActivity::class.java)
        Screens.idle(1)
        assertEquals(home.getString(com.slicionvpn.vitality.app.R.string.connect_txt), home.binding.textStatus.text.toString())
        assertEquals("00:00:00", home.binding.textTime.text.toString())
        assertEquals("smart vpn", home.binding.textVpn.text.toString())
    }
}
