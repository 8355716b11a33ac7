/*
 * Empty coroutine context element, looked up in a context through its companion Key.
 */
package coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DispatcherContext : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<DispatcherContext>
}
