/*
 * Models an outcome as a Success holding typed data or an Error holding a throwable, with factory
 * helpers for both.
 */
package com.ironsource.aura.profiler.api

import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
sealed class ProfilerResult<out R> {
    companion object {
        fun success(): Success<Any?> = Success(null)
        fun error(t: Throwable) = Error(t)
    }

    /**
     * Error prints only the throwable's message, not its type or stack.
     */
    override fun toString() = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[exception=${throwable.message}]"
    }

    @ProfilerAPI
    class Success<out T>(val data: T) : ProfilerResult<T>()

    @ProfilerAPI
    class Error(val throwable: Throwable) : ProfilerResult<Nothing>()

}
