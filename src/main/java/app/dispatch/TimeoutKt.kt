/*
 * Runs a suspending block under a timeout. runWithTimeout arms a timer on the caller's Delay and
 * starts the block directly inside the TimeoutCoroutine, then settles its completion state.
 * withTimeoutOrNull wraps this in a suspension point and turns its own timeout into null. Both
 * places compare the exception's coroutine with this coroutine, so only this coroutine's own
 * timeout is absorbed.
 */
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dispatch

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Schedules the timeout of [coroutine] and runs [block] in it without dispatching.
 * Returns the block's result, or [COROUTINE_SUSPENDED] while it has not completed.
 */
fun <U, T : U> runWithTimeout(coroutine: TimeoutCoroutine<U, in T>, block: suspend CoroutineScope.() -> T): Any? {
    val interceptor = coroutine.uCont.context[ContinuationInterceptor]
    // A dispatcher that does not implement Delay falls back to DefaultDelay for scheduling the
    // timer.
    val delay = interceptor as? Delay ?: DefaultDelay
    val handle = delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    // The timer handle is disposed once the coroutine completes, so a block that finishes early
    // leaves no pending timeout.
    coroutine.invokeOnCompletion(false, true, DisposeOnCompletion(handle))

    val result = try {
        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        // A synchronous throw from the block is treated as an exceptional result and goes through
        // the same completion path.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // If completion is still waiting on children, the result is delivered later through the
    // continuation.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only this coroutine's own timeout is ignored; the block's outcome is used instead
        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return (state as? IncompleteStateBox)?.state ?: state
}

public suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A zero or negative timeout returns null without running the block.
    if (timeMillis <= 0L) return null

    var coroutine: TimeoutCoroutine<T?, T>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { cont ->
            val timeoutCoroutine = TimeoutCoroutine<T?, T>(timeMillis, cont)
            // Stored so the catch below can compare its identity with the exception's coroutine.
            coroutine = timeoutCoroutine
            runWithTimeout(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // Return null if it's our exception, otherwise propagate it upstream
        if (e.coroutine === coroutine) {
            return null
        }
        throw e
    }
}
