/*
 * Sealed result type; Success and Fail are the subclasses shown.
 */
package com.ironsource.aura.kronos.utils

sealed class Response<T, E : Throwable>
