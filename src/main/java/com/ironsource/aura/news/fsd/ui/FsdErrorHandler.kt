/*
 * Handles uncaught failures in FsdViewModel coroutines by logging them and publishing
 * WeatherState.Unavailable.
 */
package com.ironsource.aura.news.fsd.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger
import ec.WeatherState

class FsdErrorHandler(private val model: FsdViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(exception)
        model.weatherState.setValue(WeatherState.Unavailable)
    }
}
