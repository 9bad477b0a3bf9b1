/*
 * Creates a Handler whose messages are asynchronous where possible: on API 28+ Handler.createAsync
 * is invoked by reflection, and on older APIs a hidden constructor with an async flag is used,
 * falling back to a plain Handler.
 */
package app.android.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Any exception while creating the handler or the HandlerContext yields null instead of failing
 * class initialization.
 */
private val mainDispatcher: HandlerDispatcher? = runCatching {
    HandlerContext(createMainHandler(Looper.getMainLooper()))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

fun createMainHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        )
        return method.invoke(null, looper) as Handler
    }

    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            java.lang.Boolean.TYPE
        )
    } catch (e: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to non-async constructor.
        return Handler(looper)
    }

    // The arguments are the looper, no callback, and the async flag set to true.
    return constructor.newInstance(looper, null, true)
}
