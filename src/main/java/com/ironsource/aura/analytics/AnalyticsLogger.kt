/*
 * Contract for receiving log output as a numeric priority plus a message.
 */
package com.ironsource.aura.analytics

interface AnalyticsLogger {
    fun log(priority: Int, message: String)
}
