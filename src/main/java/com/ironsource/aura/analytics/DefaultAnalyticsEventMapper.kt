/*
 * Converts boolean dimensions to long ones, with true becoming 1 and false becoming 0. String,
 * long and double dimensions pass through unchanged, whether given alone or inside an event.
 */
package com.ironsource.aura.analytics

open class DefaultAnalyticsEventMapper : AnalyticsMapper {

    override fun map(event: Event): Event {
        val dimensions = mutableMapOf<String, Dimension<*>>()
        // Fills a fresh map, so the result is a new Event with the same name and keys and the
        // input event stays untouched.
        event.dimensions.forEach {(k, v) ->
            dimensions[k] = map(v)
        }
        return Event(event.name, dimensions)
    }

    override fun map(dimension: Dimension<*>): Dimension<*> {
        return getMapDimension(dimension)
    }

    private fun getMapDimension(dimension: Dimension<*>): Dimension<*> {
        // Covers every sealed subclass without an else branch, so adding a Dimension subclass
        // makes this fail to compile until handled.
        return when(dimension) {
            is Dimension.BooleanDimension -> dimension.toAnalyticsLongDimension()
            is Dimension.DoubleDimension -> dimension
            is Dimension.LongDimension -> dimension
            is Dimension.StringDimension -> dimension
        }
    }
}
