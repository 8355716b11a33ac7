/*
 * Resolves an offer's click url into a Google Play app url by following HTTP redirects one hop at
 * a time. resolve stores the listener and starts from the click url. resolveRedirect either
 * accepts a url that already converts or sends a ManuallyRedirectingStringRequest, whose redirect
 * callback passes each new location back into resolveRedirect. A final response is converted and
 * reported as success, and every failure goes through onErrorResponse. Each outcome goes to the
 * reporter first, then the model, then the listener.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.http

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.ironsource.aura.infra.ManuallyRedirectingStringRequest
import com.ironsource.aura.infra.VolleyRequestManager
import com.ironsource.aura.sdk.feature.delivery.GooglePlayWrongAppReferredException
import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils
import java.util.concurrent.TimeUnit

internal class HttpRedirectAttributionStrategy(
    private val context: Context,
    private val model: AttributionModel.HttpRedirect,
    private val reporter: HttpRedirectAttributionStrategyReporter
) : AttributionStrategy, Response.Listener<String>, Response.ErrorListener, ManuallyRedirectingStringRequest.RedirectListener {

    /**
     * Passed to the Volley retry policy as an Int in milliseconds, so the default is 30000 ms for
     * each try.
     */
    override var resolvingTimeout: Long = TimeUnit.SECONDS.toMillis(30)
    override var maxResolveAttempts: Int = 1
    /**
     * Null until resolve runs, so any callback that arrives earlier reaches the reporter but no
     * listener.
     */
    private var listener: OnAttributionResolvedListener? = null

    private fun reportSuccess(url: String) {
        ALog.INSTANCE.i("Attribution", "Attribution for ${model.packageName} successful")
        reporter.onAttributionSuccessful(url)
        // The model gets the converted url before the listener is notified, so the listener can
        // read it.
        model.resolvedUrl = url
        listener?.onResolved(model, 1)
    }

    // Uses the url directly when it already is a Google Play app url, otherwise follows its redirect.
    private fun resolveRedirect(url: String) {
        try {
            val convertUrl = Utils.convertToGooglePlayAppUrl(url, model.packageName)
            onResponse(convertUrl)
        } catch (e: GooglePlayWrongAppReferredException) {
            onErrorResponse(VolleyError(e))
        } catch (e: Exception) {
            ALog.INSTANCE.d("Attribution", "Resolving ${model.packageName} redirect on url: $url")
            val request = ManuallyRedirectingStringRequest(
                url,
                this,
                this,
                this
            ).apply {
                // maxResolveAttempts becomes Volley's retry count, and each try starts from
                // resolvingTimeout scaled by the default backoff multiplier.
                retryPolicy = DefaultRetryPolicy(
                    resolvingTimeout.toInt(),
                    maxResolveAttempts,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            }
            VolleyRequestManager.INSTANCE.performRedirectRequest(context, request)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // The error is reduced to a message and an optional failing url before it is logged and
        // reported.
        val errorInfo = reporter.extractErrorInfo(error)
        ALog.INSTANCE.e(
            "Attribution",
            "Attribution for ${model.packageName} failed with error: ${errorInfo.message}"
        )
        reporter.onAttributionFailed(errorInfo)
        // Holds the url that failed conversion, or null for plain network errors.
        model.resolvedUrl = errorInfo.url
        listener?.onFailed(model, errorInfo.message, 1)
    }

    /**
     * Each hop is reported as a redirect before it is checked, so a chain of three hops sends
     * three redirect events before the final success or failure.
     */
    override fun onRedirect(redirectUrl: String) {
        reporter.onUrlRedirect(redirectUrl)
        resolveRedirect(redirectUrl)
    }

    override fun resolve(listener: OnAttributionResolvedListener) {
        ALog.INSTANCE.i("Attribution", "Attribution for ${model.packageName} started")
        this.listener = listener
        resolveRedirect(model.clickUrl)
    }

    /**
     * The input is either a url already converted in resolveRedirect or the string delivered by
     * the request. Both are converted here, and a conversion failure is routed to onErrorResponse.
     */
    override fun onResponse(resolvedUrl: String) {
        ALog.INSTANCE.i("Attribution", "Attribution for ${model.packageName} resolved url: $resolvedUrl")
        try {
            val convertedUrl = Utils.convertToGooglePlayAppUrl(resolvedUrl, model.packageName)
            reportSuccess(convertedUrl)
        } catch (e: Exception) {
            onErrorResponse(VolleyError(e))
        }
    }

}
