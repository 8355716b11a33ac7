/*
 * Reports an impression for an incrementality-control app and records the outcome as a conversion
 * event. reportImpression checks the impression URL, adds a client timestamp and sends it through
 * AuraServerAPI. A response, a network error or a missing or invalid URL each lead to
 * recordImpressionStatus, which stores the result in the model's custom dimensions before
 * reportConversion sends the "impression" conversion. Failed requests are also queued for retry
 * and reported as event errors.
 */
package com.ironsource.aura.sdk.feature.incrementality.impression

import com.android.volley.VolleyError
import com.ironsource.aura.infra.VolleyResponseListener
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.RetryImpressionHelper
import com.ironsource.aura.sdk.feature.incrementality.model.ControlEventModel
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.network.AuraServerAPI
import com.ironsource.aura.sdk.utils.UrlParamUtils
import com.ironsource.aura.sdk.utils.Utils

/**
 * This class is responsible for handling impression reporting/failure for incrementality-control apps.
 *
 */
internal class IncrementalityImpressionReporter(private val sdkContext: SdkContext) {

    private val reportManager = sdkContext.reportManager

    fun reportImpression(eventModel: ControlEventModel) {
        ALog.INSTANCE.d("reporting impression for incrementality-control app: ${eventModel.controlAppData.packageName}")

        // A null impressionUrl or one rejected by Utils.isValidUrl skips the let block and leaves
        // impressionRequest null; otherwise it holds whatever reportAppImpression returns.
        val impressionRequest = eventModel.controlAppData.impressionUrl?.takeIf { Utils.isValidUrl(it) }?.let { impressionUrl ->
            val url = UrlParamUtils.appendClientTimestampToUrl(impressionUrl)
            val listener = object : VolleyResponseListener<String>() {
                override fun onResponse(response: String?, isFromCache: Boolean) {
                    ALog.INSTANCE.d("Reported impression url successfully for app: ${eventModel.controlAppData.packageName}")
                    recordImpressionStatus(eventModel, success = true)
                }

                override fun onErrorResponse(error: VolleyError?) {
                    super.onErrorResponse(error)
                    ALog.INSTANCE.e("Failed to report impression url for app: ${eventModel.controlAppData.packageName}")
                    recordImpressionStatus(eventModel, success = false)

                    // The retry queue gets the timestamped url, not the raw impressionUrl,
                    // together with the app token.
                    RetryImpressionHelper.addFailedImpression(sdkContext, url, eventModel.controlAppData.token)
                    ALog.INSTANCE.e("Impression url: $url added to retry mechanism")

                    reportManager.reportEventError(sdkContext.context, "conversion reporting error", "impression error: $error")
                }
            }
            ALog.INSTANCE.d("url: $url")
            // The same listener object is passed twice, so it handles both the response and the
            // error callback.
            AuraServerAPI.reportAppImpression(sdkContext.context, url, listener, listener)
        }

        // Only the skipped-request case lands here, because network failures are handled in
        // onErrorResponse.
        if (impressionRequest == null) {
            recordImpressionStatus(eventModel, success = false)
            val errorMessage = "app item - bad impressionURL for package: ${eventModel.controlAppData.packageName}"
            reportManager.reportEventError(sdkContext.context, "invalid feed data", errorMessage)
            ALog.INSTANCE.e("Bad impression url for ${eventModel.controlAppData.packageName}: ${eventModel.controlAppData.impressionUrl}")
        }
    }

    private fun recordImpressionStatus(eventModel: ControlEventModel, success: Boolean) {
        // The "true" or "false" value is written into customDimensions before reportConversion
        // reads it, so the conversion carries this outcome. The map on the event model is changed
        // in place.
        eventModel.customDimensions.put(40, success.toString())
        reportConversion(eventModel)
    }

    private fun reportConversion(eventModel: ControlEventModel) {
        with(eventModel) {
            reportManager.reportEventConversion(
                "impression",
                controlAppData.packageName,
                controlAppData.installType,
                customDimensions,
                controlAppData.reportProperties()
            )
        }
    }
}
