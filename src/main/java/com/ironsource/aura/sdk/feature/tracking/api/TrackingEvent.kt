/*
 * Tracking event types, each with a fixed eventName label. Multi-word labels use underscores,
 * except install-success, which uses a hyphen.
 */
package com.ironsource.aura.sdk.feature.tracking.api

enum class TrackingEvent(val eventName: String) {
    EVENT_LAUNCH_PROMOTION_IMPRESSION("launch_promotion_impression"),
    EVENT_LAUNCH_PROMOTION_CLICK("launch_promotion_click"),
    EVENT_LAUNCH("launch"),
    EVENT_CAMPAIGN_CHOSEN("campaign_chosen"),
    EVENT_INSTALL_SUCCESS("install-success"),
    EVENT_IMPRESSION("impression")
}
