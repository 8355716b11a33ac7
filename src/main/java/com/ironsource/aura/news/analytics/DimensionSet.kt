/*
 * Keeps at most one dimension per key from the injected DimensionKeyProvider, so adding a
 * dimension whose key is already present replaces the earlier one. Size, membership and iteration
 * all read the same key map.
 */
package com.ironsource.aura.news.analytics

import dimensions.DimensionKeyProvider
import events.AnalyticsEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DimensionSet : Set<AnalyticsEvent>, KoinComponent {

    private val keyProvider: DimensionKeyProvider by inject()
    private val dimensionsByKey = mutableMapOf<String, AnalyticsEvent>()

    fun addDimension(dimension: AnalyticsEvent) = dimensionsByKey.set(
            key = keyProvider.getKey(dimension),
            value = dimension
    )

    fun addDimensions(dimensions: Set<AnalyticsEvent>) = dimensions.forEach(this::addDimension)

    /**
     * Copies the other set's entries under their stored keys without asking the key provider
     * again. Its entries overwrite ones here that have the same key.
     */
    fun addAllFrom(dimensions: DimensionSet) = dimensionsByKey.putAll(dimensions.dimensionsByKey)

    override val size: Int
        get() = dimensionsByKey.size

    /**
     * True only when the dimension stored under this element's key equals it, so a different
     * dimension with the same key gives false.
     */
    override fun contains(element: AnalyticsEvent): Boolean = dimensionsByKey[keyProvider.getKey(element)] == element

    override fun containsAll(elements: Collection<AnalyticsEvent>): Boolean = elements.all(this::contains)

    override fun isEmpty(): Boolean = dimensionsByKey.isEmpty()

    override fun iterator(): Iterator<AnalyticsEvent> = dimensionsByKey.values.iterator()
}

/** A new [DimensionSet] holding the given dimensions; a later one replaces an earlier one of its kind. */
fun dimensionSetOf(vararg dimensions: AnalyticsEvent) = DimensionSet().apply { dimensions.forEach(this::addDimension) }
