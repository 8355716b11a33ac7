/*
 * Contract for use-case loggers: they expose a Context and printQueue().
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import android.content.Context

interface Logger{

    val context : Context

    fun printQueue()
}
