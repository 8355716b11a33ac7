/*
 * A coroutine context element that carries no data and is found in any context through its
 * companion object Key.
 */
package context

import kotlin.coroutines.CoroutineContext

class CoroutineElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<CoroutineElement>

    override val key: CoroutineContext.Key<CoroutineElement>
        get() = Key
}
