/*
 * Lets a reporter rewrite events and dimensions before the manager delivers them.
 */
package com.ironsource.aura.analytics

interface AnalyticsMapper {
    fun map(event: Event): Event
    fun map(dimension: Dimension<*>) : Dimension<*>
}
