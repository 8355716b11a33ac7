/*
 * Fans each user property, session dimension and event out to every registered reporter in the
 * order they were added. Any reporter that also implements AnalyticsMapper rewrites the value
 * before receiving it. The manager is itself an AnalyticsReporter, so it can be passed wherever a
 * reporter is expected. The optional logger sees only property and dimension calls, not events.
 */
package com.ironsource.aura.analytics

import android.util.Log

class AnalyticsManager : AnalyticsReporter {
    private val reporters : MutableList<AnalyticsReporter> = mutableListOf()
    var logger: AnalyticsLogger? = null

    fun addReporter(reporter: AnalyticsReporter) {
        reporters.add(reporter)
    }

    fun removeReporter(reporter: AnalyticsReporter) {
        reporters.remove(reporter)
    }

    override fun addUserProperty(key: String, dimension: Dimension<*>) {
        logger?.run { log(Log.DEBUG, "adding user property: key=$key, value=${dimension.value}") }

        reporters.forEach {
            // Mapping happens per reporter, so one reporter's mapped value never reaches another;
            // a reporter extending DefaultAnalyticsEventMapper gets BooleanDimension true as
            // LongDimension 1.
            val modifiedDimension = if (it is AnalyticsMapper) it.map(dimension) else dimension
            it.addUserProperty(key, modifiedDimension)
        }
    }

    override fun addSessionDimension(key: String, dimension: Dimension<*>) {
        logger?.run { log(Log.DEBUG, "adding session dimension: key=$key, value=${dimension.value}") }

        reporters.forEach {
            val modifiedDimension = if (it is AnalyticsMapper) it.map(dimension) else dimension
            it.addSessionDimension(key, modifiedDimension)
        }
    }

    override fun reportEvent(event: Event) {
        reporters.forEach {
            val modifiedEvent = if (it is AnalyticsMapper) it.map(event) else event
            it.reportEvent(modifiedEvent)
        }
    }
}
