/*
 * Tests the start-up work: reading the install referrer, capping its retries, and the worker that
 * stores device data. storeAnswers registers a fake store package, makes its bind intent resolve
 * and hands back a service stub, so the referrer code under test receives a chosen referrer
 * string. runWithLooper runs that code on a coroutine while the main looper keeps turning, because
 * the service connection is delivered through that looper. Results are read back from SnApp.mmkv
 * and from the events recorded by the Servers rule.
 */
package app.network

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.cyrerex.siliconapp.app.ReferrerHolder
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnTbaCache
import com.cyrerex.siliconapp.mode.SnTbaPosition
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Screens
import testing.Servers
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartupWorkTest {
    /**
     * JUnit rule whose events() and await(...) let each test check what was uploaded while it ran.
     */
    @get:Rule
    val servers = Servers()

    /** The host's part: the store and its install referrer service, answering with [referrer]. */
    private fun storeAnswers(referrer: String) {
        // Everything below goes onto Robolectric shadows of this application's package manager and
        // context, which are reset for every test.
        val app = RuntimeEnvironment.getApplication()
        val store = "com.android.vending"
        val component = ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component)
        // Installs the store package so that lookups of it succeed; versionCode is the deprecated
        // int field, hence the suppression.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store
            @Suppress("DEPRECATION")
            versionCode = 90_000_000
            applicationInfo = ApplicationInfo().apply { packageName = store }
        })
        // Makes the bind intent resolve to exactly this service component in the store package.
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = store; name = component.className }
        })
        // c is the only method overridden here, and it answers every request with the same bundle,
        // whatever the request holds.
        val service = object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", referrer)
                // These two timestamps come back in the install event as invert (11) and attach
                // (12), which the first test checks.
                putLong("referrer_click_timestamp_seconds", 11)
                putLong("install_begin_timestamp_seconds", 12)
                putString("install_version", "1.3.0")
                putBoolean("google_play_instant", false)
            }
        }
        // Binding the intent hands the stub straight to the caller, as if the service had
        // connected.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service)
        // Unbinding then does not report a disconnect back to the client.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }

    /** Runs a job off the main thread while the main looper keeps going. */
    private fun runWithLooper(seconds: Long, block: suspend () -> Unit) {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so block stays off
        // the main thread; on the main thread it would block the looper that must deliver the
        // service connection.
        val job: Job = GlobalScope.launch { block() }
        // withLooper = true keeps the main looper going while polling; the message is reported if
        // the job is still active after the given seconds.
        Screens.waitFor("still running", seconds, withLooper = true) { !job.isActive }
    }

    @Test
    fun theReferrerIsUploadedSortedAndStored() {
        // Maps each referrer to the place letter the uploader must store. For example
        // "utm_source=fb4a" must give b, and the empty referrer gives f.
        val expected = mapOf(
            "utm_source=google&gclid=1" to "a", "utm_source=not%20set" to "a", "youtubeads" to "a",
            "adjust_reftag=x" to "g", "utm_source=fb4a" to "b", "utm_source=(not set)" to "h",
            "bytedance" to "c", "utm_medium=organic" to "d", "" to "f", "other" to "e",
        )
        for ((referrer, place) in expected) {
            // The mode flag is reset before each entry, so a true left by an earlier referrer
            // cannot hide a false for this one.
            SnApp.mmkv.putBoolean("sn_referrer_mode", false)
            storeAnswers(referrer)
            runWithLooper(10) { ReferrerConnector.ReferrerResultUploader().run() }
            // The referrer is the assertion message, so a failure names the entry that went wrong.
            assertEquals(referrer, place, SnApp.mmkv.getString("sn_device_place", ""))
            // sn_referrer_mode must end true only for places a, g, b and h; "bytedance" (place c)
            // must leave it false.
            assertEquals(referrer, place in listOf("a", "g", "b", "h"), SnApp.mmkv.getBoolean("sn_referrer_mode", false))
        }
        // After the runs the referrer work is marked ended and the shared client is no longer
        // ready.
        assertTrue(SnApp.mmkv.getBoolean("sn_referrer_end", false))
        assertFalse(ReferrerHolder.referrerClient.isReady)
        // Uploads are asynchronous, so the test waits for an event whose pension is other, which
        // comes from the loop's last referrer; last() picks the newest match.
        Screens.waitFor("no install event") { servers.events().any { it.optString("pension") == "other" } }
        val install = servers.events().last { it.optString("pension") == "other" }
        assertEquals("dual", install.getString("emanuel"))
        assertEquals("other", install.getString("pension"))
        // caramel, invert and attach echo the stub's install_version and its two timestamps.
        assertEquals("1.3.0", install.getString("caramel"))
        assertEquals(11, install.getLong("invert"))
        assertEquals(12, install.getLong("attach"))
        // The place also goes out as a user property: an event named user carrying e under
        // danish&sil_place, e being the place of the last referrer, "other".
        Screens.waitFor("no sil_place property e") {
            servers.events().any { it.optString("emanuel") == "user" && it.optString("danish&sil_place") == "e" }
        }
    }

    @Test
    fun aFailedSetupRetriesAfterFiveSecondsUpToFourLaunches() {
        // No fake store is registered in this test, so setup fails. Starting from status 3, the
        // connector counts one more attempt and stops at 4; ten seconds covers the five-second
        // retry.
        SnApp.mmkv.putBoolean("sn_referrer_end", false)
        ReferrerHolder.referrerStatus = 3
        runWithLooper(10) { ReferrerConnector().connect() }
        assertEquals(4, ReferrerHolder.referrerStatus)
        // A second connect at the cap leaves the count at 4, and the end flag stays false because
        // no referrer was read.
        runWithLooper(10) { ReferrerConnector().connect() }
        assertEquals(4, ReferrerHolder.referrerStatus)
        assertFalse(SnApp.mmkv.getBoolean("sn_referrer_end", true))
    }

    @Test
    fun theStartupWorkerStoresTheDeviceDataAndStartsTheQueues() {
        // The three device values are cleared so the worker has to fill them in.
        for (key in listOf("sn_tba_google_id", "sn_google_limit", "device_country")) SnApp.mmkv.putString(key, "")
        SnApp.mmkv.putBoolean("sn_referrer_end", true)
        SnApp.mmkv.putBoolean("sn_tba_first_upload", true)
        // One event waits in the INSTALL queue; seeing "waiting" uploaded shows the worker started
        // that queue.
        SnTbaPosition.INSTALL.putCaches(arrayListOf(SnTbaCache("""{"emanuel":"waiting"}""", System.currentTimeMillis())))
        runBlocking(Dispatchers.IO) { SetDataWorker().run() }
        assertEquals("", SnApp.mmkv.getString("sn_tba_google_id", "x"))
        assertEquals("omitted", SnApp.mmkv.getString("sn_google_limit", ""))
        // The country is taken from the default locale.
        assertEquals(Locale.getDefault().country, SnApp.mmkv.getString("device_country", ""))
        servers.await("waiting")
        servers.await("first_open")
        servers.await("sil_firstAPP")
        // The same country also goes out as a user property under danish&sil_user.
        Screens.waitFor("no sil_user property") {
            servers.events().any { it.optString("emanuel") == "user" && it.optString("danish&sil_user") == Locale.getDefault().country }
        }

        // A second run must keep a limit value that is already stored rather than replace it with
        // omitted.
        SnApp.mmkv.putString("sn_google_limit", "cantle")
        runBlocking(Dispatchers.IO) { SetDataWorker().run() }
        assertEquals("cantle", SnApp.mmkv.getString("sn_google_limit", ""))
    }
}
