/*
 * Abstract base for main-thread coroutine dispatchers; subclasses supply the dispatch behaviour.
 */
package handlers

import kotlinx.coroutines.MainCoroutineDispatcher as DispatcherBase

abstract class ContextBase : DispatcherBase()
