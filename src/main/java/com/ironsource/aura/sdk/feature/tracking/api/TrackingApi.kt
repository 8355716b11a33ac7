package com.ironsource.aura.sdk.feature.tracking.api

/**
 * API for reporting app tracking events.
 */
interface TrackingApi {
    fun reportAppTrackingEvent(trackingData: TrackingData)
}
