/*
 * A JUnit rule that answers the app's HTTPS calls from one MockWebServer. start loads a PKCS12 key
 * from the build output, serves TLS over HTTP/1.1, and routes each request by path to an answer
 * function that a test may swap at any time. Every request is recorded, and every /solicit body is
 * kept as text. events, batches, names and await parse those bodies back into JSON: a body
 * beginning with [ counts as a batch array, and any other body as a single object.
 */
package testing

import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Plays the three servers the app calls (event collector, cloak check, ipinfo.io) on
 * 127.0.0.1:443; the app's own URLs reach it through the JVM settings of tools/test-net.sh.
 */
class Servers : ExternalResource() {
    private val server = MockWebServer()
    /**
     * Copy-on-write lists, because the dispatcher adds from the server's threads while the test
     * reads them.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val bodies = CopyOnWriteArrayList<String>()

    /** Answers by path; each answer may be changed by a test. */
    @Volatile var collector: (String) -> MockResponse = { MockResponse() }
    /**
     * Volatile so that a lambda swapped on the test thread is seen by the server's threads.
     */
    @Volatile var cloak: () -> MockResponse = { MockResponse().setBody("") }
    @Volatile var ipinfo: () -> MockResponse = { MockResponse().setBody("""{"ip":"","country":"US"}""") }

    fun start(): Servers {
        val pw = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        File("target/test-net/server.p12").inputStream().use { keys.load(it, pw) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, pw)
        val tls = SSLContext.getInstance("TLS")
        tls.init(kmf.keyManagers, null, null)
        server.useHttps(tls.socketFactory, false)
        // Only HTTP/1.1 is offered, so connections never negotiate HTTP/2.
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/solicit") -> {
                        // readUtf8 drains the body buffer, so the text is read once and then both
                        // stored and handed to collector.
                        val body = request.body.readUtf8()
                        bodies.add(body)
                        collector(body)
                    }
                    // Every path other than /solicit and /flamingo gets the ipinfo answer.
                    path.startsWith("/flamingo") -> cloak()
                    else -> ipinfo()
                }
            }
        }
        // The JVM must be allowed to bind port 443.
        server.start(InetAddress.getByName("127.0.0.1"), 443)
        return this
    }

    fun stop() {
        // Shutdown failures are swallowed, so after never fails a test.
        runCatching { server.shutdown() }
    }

    /** As a test rule: each test starts from a fresh process state with the servers up. */
    override fun before() {
        // Process state is reset before the server starts.
        Screens.freshProcess()
        start()
    }

    override fun after() = stop()

    /** Every uploaded event, one JSON object each (a queued batch counts each of its events). */
    fun events(): List<JSONObject> = bodies.flatMap { body ->
        if (body.startsWith("[")) JSONArray(body).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        else listOf(JSONObject(body))
    }

    fun paths(prefix: String) = requests.filter { it.path.orEmpty().startsWith(prefix) }

    /** The bodies that carried a batch of queued events. */
    fun batches(): List<JSONArray> = bodies.filter { it.startsWith("[") }.map { JSONArray(it) }

    /**
     * Event names sit under the emanuel key; an event without it yields an empty string.
     */
    fun names(): List<String> = events().map { it.optString("emanuel") }

    /** Waits, in real time, until an event of that name has arrived. */
    fun await(name: String, seconds: Long = 10): JSONObject {
        Screens.waitFor("no event $name among ${names()}", seconds) { names().contains(name) }
        // When several events share the name, the latest one is returned.
        return events().last { it.optString("emanuel") == name }
    }
}
