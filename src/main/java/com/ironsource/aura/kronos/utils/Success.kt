/*
 * Successful outcome of a Response, carrying the produced value.
 */
package com.ironsource.aura.kronos.utils

class Success<T, E : Throwable>(val value: T) : Response<T, E>()
