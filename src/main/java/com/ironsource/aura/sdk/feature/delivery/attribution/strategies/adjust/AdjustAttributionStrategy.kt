/*
 * Completes Adjust attribution immediately and makes no network call. resolve logs the start and
 * success, sends a success event through the reporter, and then returns the unchanged model to the
 * listener.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.adjust

import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy
import com.ironsource.aura.sdk.log.ALog

internal class AdjustAttributionStrategy(
    private val model: AttributionModel.Adjust,
    private val reporter: AdjustAttributionStrategyReporter
) : AttributionStrategy {
    /**
     * The -1 values are placeholders, since resolve never reads the attempt limit or the timeout.
     */
    override var maxResolveAttempts: Int = -1
    override var resolvingTimeout: Long = -1L

    override fun resolve(listener: OnAttributionResolvedListener) {
        ALog.INSTANCE.i("Attribution", "Attribution for ${model.packageName} started")
        ALog.INSTANCE.i("Attribution", "Attribution for ${model.packageName} successful")
        // The success event is sent before the listener is told.
        reporter.onAttributionSuccessful()
        listener.onResolved(model, 1)
    }
}
