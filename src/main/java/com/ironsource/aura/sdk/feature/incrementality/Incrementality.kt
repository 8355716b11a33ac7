/*
 * Holds the incrementality switch and forwards control-app events. Setting supported writes the
 * "inc" flag into the client descriptor and adds or removes one IncrementalityProductFeedProcessor
 * on the offers API, so control apps in later feeds are validated and tagged only while the switch
 * is on. Impressions go to the injected reporter, and clicks go to a resolver built for each call.
 */
package com.ironsource.aura.sdk.feature.incrementality

import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor
import com.ironsource.aura.sdk.feature.cd.MetaDataType
import com.ironsource.aura.sdk.feature.incrementality.click.IncrementalityClickResolver
import com.ironsource.aura.sdk.feature.incrementality.impression.IncrementalityImpressionReporter
import com.ironsource.aura.sdk.feature.incrementality.model.ControlEventModel
import com.ironsource.aura.sdk.feature.offers.OffersApi
import com.ironsource.aura.sdk.log.ALog

internal class Incrementality(private val sdkContext: SdkContext,
                              private val impressionReporter: IncrementalityImpressionReporter,
                              private val clientDescriptor: ClientDescriptor,
                              private val offersApi: OffersApi)
    : IncrementalityApi {

    /**
     * A single instance is kept so that the object registered on enable is the same one removed on
     * disable.
     */
    private val productFeedProcessor = IncrementalityProductFeedProcessor(sdkContext)

    /**
     * Setting incrementality state also updates the CD parameter.
     * When the state is on, a product feed processor for
     * control apps is added, otherwise it is removed.
     */
    override var supported = false
        set(value) {
            syncIncrementalityState(value)
            // The backing field starts false without running this setter, so nothing reaches the
            // descriptor or the offers API until the first assignment.
            field = value
        }

    override fun reportControlImpressions(controlApps: List<ControlEventModel>) {
        ALog.INSTANCE.d("called; ${controlApps.size}")

        // Only control apps whose data asks for an impression are reported, and an empty list
        // reports nothing.
        controlApps
                .filter { it.controlAppData.requiresImpression }
                .forEach { impressionReporter.reportImpression(it) }
    }

    override fun resolveControlClicks(controlApps: List<ControlEventModel>) {
        ALog.INSTANCE.d("called; ${controlApps.size}")

        val controlClickResolver = IncrementalityClickResolver(sdkContext)

        controlClickResolver.resolvePendingClicks(controlApps)
    }

    private fun syncIncrementalityState(incrementalitySupported: Boolean) {
        clientDescriptor.putParam("inc",
                incrementalitySupported, MetaDataType.AFFECT_REQUEST_CACHE)
        if (incrementalitySupported) {
            offersApi.addProductFeedProcessor(productFeedProcessor)
        } else {
            offersApi.removeProductFeedProcessor(productFeedProcessor)
        }
    }
}
