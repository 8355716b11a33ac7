/*
 * Implements the tracking API by unpacking a TrackingData value and passing its event name,
 * tracking URL, package name and report properties to TrackingUrlHelper together with the SDK
 * context.
 */
package com.ironsource.aura.sdk.feature.tracking.data

import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.TrackingUrlHelper
import com.ironsource.aura.sdk.feature.tracking.api.TrackingApi
import com.ironsource.aura.sdk.feature.tracking.api.TrackingData

class Tracking(private val sdkContext: SdkContext) : TrackingApi {

    override fun reportAppTrackingEvent(trackingData: TrackingData) {
        TrackingUrlHelper.reportTrackingEvent(sdkContext, trackingData.trackingEvent.eventName, trackingData.trackingUrl, trackingData.packageName, trackingData.reportProperties)
    }

}
