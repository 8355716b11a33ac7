/*
 * Reports the stages of resolving an offer's click URL as conversion events through
 * AnalyticsReportManager. The start, fail, attempt-fail and success callbacks each pick an event
 * name. The failure and success callbacks also build a SparseArray holding the attempt number plus
 * either the reason or the resolved URL. reportEvent then adds the offer's install type, fills key
 * 11 with the offer's click URL only when the caller left it empty, and merges the constructor's
 * extra dimensions. It sends the result with the offer's package name, install type and report
 * properties.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview

import android.util.SparseArray
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo
import com.ironsource.aura.sdk.utils.extensions.putAll

class WebViewAttributionStrategyReporter @JvmOverloads constructor(private val offerInfo: OfferInfo,
                                         val analyticsReportManager: AnalyticsReportManager,
                                         private val additionalCustomDimensions: SparseArray<String>? = null) {

    fun onAttributionStarted() {
        reportEvent("click url resolving - start")
    }

    fun onAttributionFailed(reason: String, attemptNumber: Int) {
        reportEvent("click url resolving - fail", SparseArray<String>().apply {
            put(10, attemptNumber.toString())
            put(15, reason)
        })
    }

    fun onAttributionAttemptFailed(reason: String, attemptNumber: Int) {
        reportEvent("click url resolving - attempt fail", SparseArray<String>().apply {
            put(10, attemptNumber.toString())
            put(15, reason)
        })
    }

    fun onAttributionSuccessful(resolvedUrl: String, attemptNumber: Int) {
        reportEvent("click url resolving - success", SparseArray<String>().apply {
            // Setting key 11 here stops reportEvent from replacing the resolved URL with
            // offerInfo.clickUrl.
            put(11, resolvedUrl)
            put(10, attemptNumber.toString())
        })
    }

    // Keys are analytics custom dimension indices.
    private fun reportEvent(eventName: String,
                            additionalCustomDimensions: SparseArray<String>? = null) {
        // A caller's array is filled in place; a fresh one is made only when none is passed, as
        // for the start event.
        val customDimensions = additionalCustomDimensions ?: SparseArray()

        customDimensions.put(5, offerInfo.installType)
        // indexOfKey is negative for an absent key, so the start, fail and attempt-fail events
        // carry the click URL at 11, while the success event keeps the resolved URL.
        if (customDimensions.indexOfKey(11) < 0) {
            customDimensions.put(11, offerInfo.clickUrl)
        }

        // The instance-wide dimensions are merged after the per-event and offer keys have been
        // set.
        if (this.additionalCustomDimensions != null) {
              customDimensions.putAll(this.additionalCustomDimensions)
        }

        analyticsReportManager.reportEventConversion(
                eventName, offerInfo.packageName, offerInfo.installType, customDimensions, offerInfo.reportProperties)
    }
}
