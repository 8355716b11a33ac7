/*
 * Payload for one tracking report: the event, the target URL, the package, and optional extra
 * properties.
 */
package com.ironsource.aura.sdk.feature.tracking.api

data class TrackingData(
    val trackingEvent : TrackingEvent,
    val trackingUrl : String,
    val packageName : String,
    val reportProperties: Map<String, String>?
)
