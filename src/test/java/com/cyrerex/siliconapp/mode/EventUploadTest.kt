/*
 * Tests the event upload path against the mock server of the Servers rule. Events are built with
 * TbaUploader.buildPayload and posted or queued through SnTbaPosition queues. Each queue keeps
 * pending events in SnApp.mmkv as a JSON array of entries whose content field holds the event
 * text, which queued and queuedEvent parse back. The tests cover the request format, which
 * failures are retried and queued, batch size and order, the three-day age limit, the session
 * throttle, and the device-country field. servers.collector shapes the answer to each request.
 */
package com.cyrerex.siliconapp.mode

import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.tba.FirstOpenUploadAction
import app.tba.TbaUploader
import com.cyrerex.siliconapp.activitys.SnHomeActivity
import com.cyrerex.siliconapp.app.SnApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Screens
import testing.Servers

@RunWith(RobolectricTestRunner::class)
class EventUploadTest {
    @get:Rule
    val servers = Servers()

    /**
     * Builds a payload at timestamp 1234; emanuel holds the event name that await and names() are
     * matched against in these tests.
     */
    private fun event(name: String) = TbaUploader.buildPayload(1234L).apply { addProperty("emanuel", name) }

    /**
     * ifEmpty keeps JSONArray from parsing an empty string when the queue was never written.
     */
    private fun queued(position: SnTbaPosition) = JSONArray(position.getTbaCaches().ifEmpty { "[]" })

    /** Waits until the start-up worker has started every queue's own check (it then stores the country). */
    private fun startupWorkerPastTheQueues() {
        Screens.waitFor("start-up worker still running", 20) { !SnApp.mmkv.getString("device_country", "").isNullOrEmpty() }
    }

    private fun queuedEvent(position: SnTbaPosition) = JSONObject(queued(position).getJSONObject(0).getString("content"))

    @Test
    fun anEventIsPostedAsJsonWithTheDeviceBlock() {
        SnApp.mmkv.putString("sn_device_place", "g")
        SnTbaPosition.SESSION.uploadData(event("operetta"), true)
        val sent = servers.await("operetta")
        // Every request to the upload path must be a POST with a JSON content type.
        for (request in servers.paths("/solicit/postman/paternal")) {
            assertEquals("POST", request.method)
            assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        }
        // The value stored in sn_device_place comes back under danish&sil_place, and the sold
        // block carries the payload timestamp 1234 and the app's own package name.
        assertEquals("g", sent.getString("danish&sil_place"))
        val sold = sent.getJSONObject("sold")
        assertEquals(1234L, sold.getLong("unkempt"))
        assertEquals("1.3.0", sold.getString("concert"))
        assertEquals("schist", sold.getString("bissau"))
        assertEquals("android", sold.getString("ella"))
        assertEquals(SnApp.app.packageName, sold.getString("barrow"))
    }

    @Test
    fun failuresRetryOnceThenQueueWhileOtherAnswersAreFinal() {
        SnApp.mmkv.putBoolean("sn_tba_first_upload", true)
        // Answers per request body: a body containing drop gets its connection cut, one containing
        // the quoted name "refused" gets a 500, and anything else gets a 200.
        servers.collector = { body ->
            when {
                body.contains("drop") -> MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                body.contains("\"refused\"") -> MockResponse().setResponseCode(500)
                else -> MockResponse()
            }
        }
        SnTbaPosition.FIRST_OPEN.uploadData(event("first_open"), true)
        SnTbaPosition.SESSION.uploadData(event("refused"), true)
        SnTbaPosition.INSTALL.uploadData(event("drop"), true)
        // The analytics event sil_drop and the property drop_place both contain drop, so they also
        // meet the cut connection.
        AnalyticsLogger.logEvent(Bundle().apply { putString("rot", "1.2.3.4") }, "sil_drop")
        AnalyticsLogger.setUserProperty("drop_place", "a")
        servers.await("first_open")
        Thread.sleep(500)
        // A successful first_open clears sn_tba_first_upload.
        assertFalse(SnApp.mmkv.getBoolean("sn_tba_first_upload", true))
        // Cut connections are retried and then queued, so INSTALL, FIREBASE and USER each end up
        // with a stored event; up to 25 s is allowed.
        Screens.waitFor("not queued", 25) {
            listOf(SnTbaPosition.INSTALL, SnTbaPosition.FIREBASE, SnTbaPosition.USER).all { queued(it).length() > 0 }
        }
        servers.await("refused")
        // A 500 is a final answer: refused is sent once and never queued, while drop was sent at
        // least twice.
        assertEquals(1, servers.names().count { it == "refused" })
        assertEquals(0, queued(SnTbaPosition.SESSION).length())
        assertTrue(servers.names().count { it == "drop" } >= 2)
        assertEquals("drop", queuedEvent(SnTbaPosition.INSTALL).getString("emanuel"))
        val firebase = queuedEvent(SnTbaPosition.FIREBASE)
        assertEquals("sil_drop", firebase.getString("emanuel"))
        assertEquals("1.2.3.4", firebase.getJSONObject("sil_drop").getString("rot"))
        assertEquals("a", queuedEvent(SnTbaPosition.USER).getString("danish&drop_place"))
    }

    @Test
    fun queuedEventsGoAsOneBatchOfTheOldest25AndComeBackOnFailure() {
        startupWorkerPastTheQueues()
        val now = System.currentTimeMillis()
        val caches = ArrayList<SnTbaCache>()
        // One entry four days old, then 30 fresh ones running from e0, the oldest, to e29, the
        // newest.
        caches.add(SnTbaCache("""{"emanuel":"stale"}""", now - 4 * 24 * 3600 * 1000L))
        (0 until 30).forEach { caches.add(SnTbaCache("""{"emanuel":"e$it"}""", now - 1000L + it)) }
        SnTbaPosition.ADMOB.putCaches(caches)
        SnTbaPosition.ADMOB.checkCache()
        servers.await("e24")
        // The first check sends one batch, e0 to e24, oldest first. Of 31 entries, the stale one
        // is dropped and 25 are sent, leaving 5.
        assertEquals(listOf((0 until 25).map { "e$it" }), servers.batches().map { b -> (0 until b.length()).map { b.getJSONObject(it).getString("emanuel") } })
        assertEquals(5, queued(SnTbaPosition.ADMOB).length())

        // With every connection cut, the batch of e25 to e29 fails and must be put back in the
        // same order.
        servers.collector = { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }
        SnTbaPosition.ADMOB.checkCache()
        servers.await("e29")
        Thread.sleep(1000)
        assertEquals((25 until 30).map { "e$it" }, (0 until 5).map { JSONObject(queued(SnTbaPosition.ADMOB).getJSONObject(it).getString("content")).getString("emanuel") })
    }

    @Test
    fun eventsOlderThanThreeDaysAreDropped() {
        startupWorkerPastTheQueues()
        // One second past three days, so both entries are over the limit.
        val old = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 1000
        SnTbaPosition.USER.putCaches(arrayListOf(SnTbaCache("""{"emanuel":"old1"}""", old), SnTbaCache("""{"emanuel":"old2"}""", old)))
        SnTbaPosition.USER.checkCache()
        Thread.sleep(500)
        assertTrue(servers.batches().isEmpty())
        // Nothing is sent, and the queue ends empty.
        assertEquals(0, queued(SnTbaPosition.USER).length())
    }

    @Test
    fun firstOpenIsSentAndSessionsAtMostEvery30Seconds() {
        // first_open is awaited first so that it does not mix with the session events counted
        // later.
        GlobalScope.launch { FirstOpenUploadAction().upload() }
        servers.await("first_open")
        val home = Screens.open(SnHomeActivity::class.java)
        Screens.idle(1)
        servers.await("operetta")
        Screens.leaveApp()
        Screens.returnToApp()
        Screens.advance(1000)
        Thread.sleep(300)
        // Returning within 30 s of the last session upload sends no new operetta, so the count
        // stays at 1.
        assertEquals(1, servers.names().count { it == "operetta" })
        Screens.leaveApp()
        // Moves home's private lastUploadTime back by 30001 ms, just past the 30 s limit, so the
        // next return sends a second operetta.
        SnHomeActivity::class.java.getDeclaredField("lastUploadTime").apply { isAccessible = true }
            .set(home, System.currentTimeMillis() - 30_001)
        Screens.returnToApp()
        Screens.advance(1000)
        servers.await("operetta")
        Thread.sleep(300)
        assertEquals(2, servers.names().count { it == "operetta" })
    }

    @Test
    fun theDeviceCountryIsTheStoredOne() {
        // The stored device_country is what both AnalyticsLogger and the payload's danish&sil_user
        // report.
        SnApp.mmkv.putString("device_country", "DE")
        assertEquals("DE", AnalyticsLogger.getDeviceCountry())
        assertEquals("DE", TbaUploader.buildPayload(0).get("danish&sil_user").asString)
    }
}
