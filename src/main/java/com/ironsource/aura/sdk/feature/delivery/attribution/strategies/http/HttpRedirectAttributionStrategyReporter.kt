/*
 * Turns the HTTP redirect strategy's progress into conversion analytics events for one offer. It
 * also derives a message and a failing url from a Volley error. Each event carries a one-entry
 * SparseArray, keyed 11 for a url or 15 for an error message, alongside the offer's own report
 * properties.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.http

import android.util.SparseArray
import com.android.volley.VolleyError
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.delivery.GooglePlayWebUrlException
import com.ironsource.aura.sdk.feature.delivery.GooglePlayWrongAppReferredException
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo
import java.net.URISyntaxException

internal class HttpRedirectAttributionStrategyReporter(
    private val offerInfo: OfferInfo,
    private val analyticsReportManager: AnalyticsReportManager
) {

    /**
     * Adds the event-specific properties in front of the offer's shared report properties.
     */
    private fun reportEvent(
        operationStatus: String,
        reportProperties: SparseArray<String?>
    ) {
        analyticsReportManager.reportEventConversion(
            operationStatus,
            offerInfo.packageName,
            offerInfo.installType,
            reportProperties,
            offerInfo.reportProperties
        )
    }

    /**
     * url is null unless the cause is one of the three exception types that carry an input string.
     */
    data class ErrorInfo(val message: String, val url: String?)

    /**
     * The error cause decides the result. For a URISyntaxException cause, you get its reason and
     * its input. For a cause of any other type, or no cause at all, you get a formatted message
     * and a null url, e.g. a Volley TimeoutError with no response gives "exception: TimeoutError,
     * message: null, HTTP code: null".
     */
    fun extractErrorInfo(throwable: VolleyError): ErrorInfo {
        return throwable.cause.run {
            val errorMessage = when (this) {
                is GooglePlayWrongAppReferredException -> this.reason
                is GooglePlayWebUrlException -> this.reason
                is URISyntaxException -> this.reason
                else -> String.format(
                    "exception: %s, message: %s, HTTP code: %s",
                    throwable.javaClass.simpleName,
                    throwable.message,
                    throwable.networkResponse?.statusCode
                )
            }
            val errorUrl = when (this) {
                is GooglePlayWrongAppReferredException -> this.input
                is GooglePlayWebUrlException -> this.input
                is URISyntaxException -> this.input
                else -> null
            }

            ErrorInfo(errorMessage, errorUrl)
        }
    }

    /**
     * Puts the error message under key 15 and reports the failure.
     */
    fun onAttributionFailed(errorInfo: ErrorInfo) {
        val reportProperties = SparseArray<String?>().apply {
            put(15, errorInfo.message)
        }
        reportEvent("click url resolving - fail", reportProperties)
    }

    /**
     * Puts the converted Play url under key 11 and reports the success.
     */
    fun onAttributionSuccessful(resolvedUrl: String) {
        val reportProperties = SparseArray<String?>().apply {
            put(11, resolvedUrl)
        }
        reportEvent("click url resolving - success", reportProperties)
    }

    /**
     * Puts each intermediate redirect location under key 11, the same key a success uses.
     */
    fun onUrlRedirect(redirectUrl: String) {
        val reportProperties = SparseArray<String?>().apply {
            put(11, redirectUrl)
        }
        reportEvent("click url resolving - redirected", reportProperties)
    }
}
