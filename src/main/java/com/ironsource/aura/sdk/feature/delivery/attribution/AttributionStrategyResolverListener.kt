/*
 * Callback contract for resolving a strategy: either a resolved strategy, or a skip with a
 * readable reason string.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy

interface AttributionStrategyResolverListener {

    fun onStrategyResolved(attributionStrategy: AttributionStrategy)

    fun onAttributionSkipped(reason: String)
}
