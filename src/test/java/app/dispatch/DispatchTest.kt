/*
 * Robolectric tests of the dispatch pieces. They cover the event loop's task queue and use count,
 * through a Loop that runs dispatched blocks inline and counts shutdowns. They also cover the
 * package's withTimeoutOrNull and the handler made for a looper.
 */
package app.dispatch

import android.os.Handler
import android.os.HandlerThread
import app.android.handler.createMainHandler
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
class DispatchTest {
    private class Loop : EventLoop() {
        var shutDown = 0
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun shutdown() {
            // Counting calls instead of stopping anything lets the use-count test see each
            // shutdown.
            shutDown++
        }
    }

    private class Task(val id: Int, val ran: MutableList<Int>) : DispatchTask<Unit>() {
        override fun run() {
            ran.add(id)
        }
    }

    @Test
    fun theLoopRunsTasksInOrderAndGrowsItsQueue() {
        val loop = Loop()
        val ran = ArrayList<Int>()
        // An empty loop reports that it ran nothing.
        assertFalse(loop.processNextTask())
        // Forty tasks are more than the 16 slots the queue starts with, so it must grow; taking 15
        // and then adding 20 mixes removals with adds, and all 60 still run in order.
        repeat(40) { loop.enqueue(Task(it, ran)) }
        repeat(15) { assertTrue(loop.processNextTask()) }
        repeat(20) { loop.enqueue(Task(40 + it, ran)) }
        while (loop.processNextTask()) Unit
        assertEquals((0 until 60).toList(), ran)
    }

    @Test
    fun theLoopShutsDownOnlyWhenNoSharedUserRemains() {
        val loop = Loop()
        loop.incrementUseCount(true)
        loop.incrementUseCount(true)
        loop.decrementUseCount()
        loop.decrementUseCount()
        assertEquals(0, loop.shutDown)
        loop.incrementUseCount(false)
        loop.incrementUseCount(true)
        loop.decrementUseCount()
        assertEquals(0, loop.shutDown)
        // Setting useCount to zero by hand gives the last pair a clean start, and only that pair
        // ends in a shutdown.
        loop.useCount = 0
        loop.incrementUseCount(true)
        loop.decrementUseCount()
        assertEquals(1, loop.shutDown)
    }

    @Test
    fun withTimeoutOrNullGivesTheValueOrNull() = runBlocking {
        assertEquals("done", withTimeoutOrNull(1_000) { delay(10); "done" })
        assertEquals("now", withTimeoutOrNull(1_000) { "now" })
        assertNull(withTimeoutOrNull(50) { delay(1_000); "late" })
        var ran = false
        // A zero timeout gives null without running the block at all.
        assertNull(withTimeoutOrNull(0) { ran = true })
        assertFalse(ran)
        // A timeout from an inner withTimeout is not turned into null: it escapes as
        // TimeoutCancellationException.
        val other = runCatching { withTimeoutOrNull(1_000) { withTimeout(10) { delay(500) } } }.exceptionOrNull()
        assertTrue(other is TimeoutCancellationException)
    }

    @Test
    fun theMainHandlerIsAsynchronousOnItsLooper() {
        val thread = HandlerThread("h").apply { start() }
        val handler = createMainHandler(thread.looper)
        assertSame(thread.looper, handler.looper)
        // Handler keeps its asynchronous flag in the private mAsynchronous field, read here by
        // reflection.
        val async = Handler::class.java.getDeclaredField("mAsynchronous").apply { isAccessible = true }
        assertTrue(async.getBoolean(handler))
        thread.quit()
    }
}
