/*
 * Sets the analytics contract for a delivery: implementers supply an SdkContext and a package
 * name, and the report manager is derived from the context.
 */
package com.ironsource.aura.sdk.feature.delivery.model

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.api.SdkContext
import java.io.Serializable

interface DeliveryReporter: Serializable {

    val sdkContext: SdkContext

    val packageName: String

    /**
     * This getter has no backing field, so every access calls getReportManager again.
     */
    val reportManager: AnalyticsReportManager
        get() = sdkContext.getReportManager()

    fun onDownloadTriggered()

    fun onDownloadFailed(code: String?, reason: String?)

    fun onInstallFailed(reason: String?)

    /**
     * This default sends only an error event; overrides can call super and then add their own
     * events.
     */
    fun onInvalidOfferData(deliveryUrl: String?) {
        reportManager.reportEventError("invalid offer data", "url '$deliveryUrl' is not a valid apk url")
    }
}
