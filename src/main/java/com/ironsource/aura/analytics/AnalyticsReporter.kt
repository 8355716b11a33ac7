/*
 * Destination for user properties, session dimensions and named events, all carrying Dimension
 * values.
 */
package com.ironsource.aura.analytics

interface AnalyticsReporter {
    fun addUserProperty(key: String, dimension: Dimension<*>)
    fun addSessionDimension(key: String, dimension: Dimension<*>)
    fun reportEvent(event: Event)
}
