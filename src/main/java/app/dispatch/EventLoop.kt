@file:Suppress("INVISIBLE_REFERENCE")

package app.dispatch

import kotlinx.coroutines.internal.ArrayQueue

/**
 * The low 32 bits of useCount count users that are not unconfined, and each unconfined user adds 1
 * shl 32.
 */
abstract class EventLoop : ArchCoreExecutor() {

    /**
     * Counts the number of active users of this event loop.
     * An unconfined user adds `1 shl 32`, any other user adds 1.
     * If at least one user is counted, event loop does not terminate.
     */
    @JvmField
    var useCount = 0L

    /**
     * Set to `true` once a user that is not unconfined has been counted,
     * see [incrementUseCount] and [shutdown].
     */
    @JvmField
    var shared = false

    @JvmField
    var unconfinedQueue: ArrayQueue<DispatchTask<*>>? = null

    /**
     * Enqueues new `task` that shall be processed by event loop.
     * Since tasks are processed using FIFO order,
     * this event is enqueued into the tail of the queue.
     * The queue's ring buffer is doubled when it becomes full.
     */
    fun enqueue(task: DispatchTask<*>) {
        val queue = unconfinedQueue ?: ArrayQueue<DispatchTask<*>>().also { unconfinedQueue = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // The mask wraps the index only because the buffer length is a power of two, and doubling
        // keeps it one.
        val newTail = (tail + 1) and (elements.size - 1)
        queue.c = newTail
        val head = queue.b
        // When the tail catches up with the head, the buffer is full, since an empty queue also
        // has head equal to tail.
        if (newTail == head) {
            // Full: copy into a buffer twice as large so that the head starts at index 0
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, 0, head)
            // For example, with size 16 and head 5, slots 5..15 go to 0..10, slots 0..4 go to
            // 11..15, and the tail becomes 16.
            elements.copyInto(grown, size - head, 0, head)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    /**
     * Runs the task at the head of the unconfined queue.
     * Returns `false` when there was no task to run.
     */
    fun processNextTask(): Boolean {
        // There is no queue until the first enqueue, so nothing can be run.
        val queue = unconfinedQueue ?: return false
        val head = queue.b
        var task: DispatchTask<*>? = null
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            // Clearing the slot stops the buffer from keeping a finished task alive.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as DispatchTask<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    /**
     * Decrements the number of active unconfined users of this event loop
     * and shuts it down when no users remain and it is [shared].
     */
    fun decrementUseCount() {
        // This removes one unconfined user (1 shl 32), so the loop shuts down only when no user of
        // either kind remains.
        useCount -= 4294967296
        if (useCount > 0L) return
        if (shared) shutdown()
    }

    /**
     * Invoked to initiate the shutdown of this event loop.
     */
    public open fun shutdown() {}

    /**
     * Increments the number of active users of this event loop.
     *
     * @param unconfined indicates a new user is unconfined; any other user marks this event loop as [shared].
     */
    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 4294967296L else 1
        if (!unconfined) shared = true
    }
}
