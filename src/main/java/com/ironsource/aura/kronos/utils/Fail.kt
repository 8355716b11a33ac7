/*
 * Failure outcome of a Response, carrying the thrown exception.
 */
package com.ironsource.aura.kronos.utils

class Fail<T, E : Throwable>(val exception: E) : Response<T, E>()
