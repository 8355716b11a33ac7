/*
 * resolve reports the outcome through the listener; the attempt limit and timeout tune resolving,
 * and implementations may leave them unused.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies

import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener

interface AttributionStrategy {
    var maxResolveAttempts: Int
    var resolvingTimeout: Long
    fun resolve(listener: OnAttributionResolvedListener)
}
