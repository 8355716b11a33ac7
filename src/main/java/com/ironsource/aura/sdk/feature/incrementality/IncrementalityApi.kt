package com.ironsource.aura.sdk.feature.incrementality

import com.ironsource.aura.sdk.feature.incrementality.model.ControlEventModel

interface IncrementalityApi {

    /**
     * Report control apps that require an impression as impressions
     */
    fun reportControlImpressions(controlApps: List<ControlEventModel>)

    /**
     * Resolve control app clicks
     */
    fun resolveControlClicks(controlApps: List<ControlEventModel>)

    /**
     * Support incrementality API and metrics.
     *
     * Must be enabled for incrementality features to work.
     */
    var supported: Boolean
}
