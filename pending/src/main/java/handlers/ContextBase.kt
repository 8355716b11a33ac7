package handlers

import coroutines.DispatcherBase

abstract class ContextBase : DispatcherBase()
