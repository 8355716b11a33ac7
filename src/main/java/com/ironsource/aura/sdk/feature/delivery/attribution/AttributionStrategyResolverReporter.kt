/*
 * Sends analytics conversion events for the stages of one offer's strategy request. Every event
 * goes through reportEvent with the offer's package name, install type and report properties. A
 * failure adds a mapped reason and an attribution type in a SparseArray. A success also writes the
 * strategy type into the offer's report properties, so later events for this offer carry it.
 * Network errors become readable reasons based on the Volley error's cause.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

import android.util.SparseArray
import com.android.volley.VolleyError
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo
import com.ironsource.aura.sdk.network.volley.requests.InvalidAttributionPayload
import com.ironsource.aura.sdk.network.volley.requests.InvalidAttributionType

class AttributionStrategyResolverReporter(private val offerInfo: OfferInfo, private val analyticsReportManager: AnalyticsReportManager) {
    /**
     * Only an InvalidAttributionPayload cause carries a type; any other cause, or no cause, gives
     * null.
     */
    private fun getAttributionType(volleyError: VolleyError): AttributionStrategyType? {
        val attributionEx = volleyError.cause
        if (attributionEx is InvalidAttributionPayload) {
            return attributionEx.attributionType
        }
        return null
    }

    private fun reportEvent(eventName: String, reportedData: SparseArray<String>? = null) {
        analyticsReportManager.reportEventConversion(
            eventName,
            offerInfo.packageName,
            offerInfo.installType,
            reportedData,
            offerInfo.reportProperties
        )
    }

    /**
     * In the fallback text, a missing network response prints the HTTP code as null, and a missing
     * message prints as null.
     */
    fun mapNetworkErrorToReason(error: VolleyError): String = when (val attributionEx = error.cause) {
        is InvalidAttributionType -> "invalid response code"
        is InvalidAttributionPayload -> attributionEx.message?.let { "invalid response payload - $it" } ?: "invalid response payload"
        else -> "exception: ${error.javaClass.simpleName}, message: ${error.message}, HTTP code: ${error.networkResponse?.statusCode}"
    }

    fun onAttributionStarted() {
        reportEvent("click url resolving - start")
    }

    fun onAttributionStrategyRequestFailed(volleyError: VolleyError) {
        val reportedData = SparseArray<String>()
        // Key 67 receives null when the cause carries no attribution type.
        reportedData.put(15, mapNetworkErrorToReason(volleyError))
        reportedData.put(67, getAttributionType(volleyError)?.rawValue?.toString())
        reportEvent("click url resolving - fail", reportedData)
    }

    fun onAttributionStrategyRequestSuccessful(attributionStrategyType: AttributionStrategyType?) {
        // A null type leaves the report properties unchanged, but the success event is still sent.
        if (attributionStrategyType != null) {
            offerInfo.reportProperties[STRATEGY_TYPE_REPORTER_KEY] = attributionStrategyType.rawValue.toString()
        }
        reportEvent("click url resolving - resolving type request success")
    }
}
