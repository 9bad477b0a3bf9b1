/*
 * A scope coroutine that is also a Runnable: running it cancels the coroutine with a
 * TimeoutCancellationException that names the time in milliseconds.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine

/** Runs a block in its own scope and cancels it when the time is up. */
class TimeoutCoroutine<U, in T : U>(
    @JvmField val time: Long,
    uCont: Continuation<U>,
) : ScopeCoroutine<T>(uCont.context, uCont), Runnable {
    override fun run() {
        cancelCoroutine(TimeoutCancellationException("Timed out waiting for $time ms", this))
    }

    fun makeCompletingOnce(proposedUpdate: Any?): Any? {
        val scope: ScopeCoroutine<*> = this
        // Reaches the inherited completion step through a ScopeCoroutine reference, which the
        // file's suppressions allow.
        return scope.makeCompletingOnce(proposedUpdate)
    }
}
