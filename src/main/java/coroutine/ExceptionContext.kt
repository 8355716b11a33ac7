/*
 * Coroutine context element carrying a Throwable, retrievable through its companion Key.
 */
package coroutine

import kotlin.coroutines.CoroutineContext

class ExceptionContext(val exception: Throwable) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ExceptionContext>

    override val key
        get() = Key
}
