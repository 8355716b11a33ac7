/*
 * Turns a boolean dimension into a long dimension holding 1 or 0.
 */
package com.ironsource.aura.analytics

internal fun Dimension.BooleanDimension.toAnalyticsLongDimension(): Dimension.LongDimension {
    val longValue = if (this.value) 1L else 0L
    return Dimension.LongDimension(longValue)
}
