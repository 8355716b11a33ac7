/*
 * Builds Android Handlers, asynchronous where the platform allows it. When the file loads, it also
 * creates a single main-thread dispatcher backed by an asynchronous main-looper Handler.
 */
package handlers

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

// Null if the main-thread context could not be created
private val dispatcherResult: ContextBase? = runCatching {
    HandlerContext(createHandler(Looper.getMainLooper(), async = true), null, false)
}.getOrNull()

/**
 * On API 28 and later, async uses createAsync; before that, it tries the three-argument
 * constructor with async set to true. A plain Handler is returned when async is false or that
 * constructor is missing.
 */
internal fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        // API 28+ has Handler.createAsync
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).
            invoke(null, looper) as Handler
        }
        try {
            val ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            return ctor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Fall back to a regular Handler
        }
    }
    return Handler(looper)
}
