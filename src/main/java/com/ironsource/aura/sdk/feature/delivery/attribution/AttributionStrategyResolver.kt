/*
 * Turns an offer into an attribution strategy and passes it to a listener. resolve looks at the
 * offer's preset strategy type. A web-view type gets a WebViewAttributionStrategy at once. A
 * pending type reports a start event and asks the server through AuraServerAPI. Any other type
 * does nothing. The server reply becomes an HTTP redirect strategy, an Adjust strategy, or a skip,
 * and a failed request is also a skip. Each strategy is built with its own analytics reporter, and
 * every result goes to the listener as onStrategyResolved or onAttributionSkipped.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

import android.content.Context
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyDto
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType
import com.ironsource.aura.sdk.feature.delivery.attribution.model.HttpAttributionPayloadDto
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.adjust.AdjustAttributionStrategy
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.adjust.AdjustAttributionStrategyReporter
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.http.HttpRedirectAttributionStrategy
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.http.HttpRedirectAttributionStrategyReporter
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview.WebViewAttributionStrategy
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview.WebViewAttributionStrategyReporter
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.network.AuraServerAPI

class AttributionStrategyResolver(
    private val context: Context,
    private val analyticsReportManager: AnalyticsReportManager
) {

    /**
     * Both callbacks share the reporter created in resolve, so a strategy type stored on success
     * goes into the same offer's report properties that later events use.
     */
    private fun requestAttributionStrategy(
        offerInfo: OfferInfo,
        attributionStrategyResolverReporter: AttributionStrategyResolverReporter,
        listener: AttributionStrategyResolverListener
    ) = AuraServerAPI.getAttributionStrategy(
        context,
        offerInfo.clickUrl,
        offerInfo.packageName,
        { response ->
            val strategyType = response.data.type
            ALog.INSTANCE.i("Attribution", "${offerInfo.packageName} Get attribution strategy request successful, parsed as ${strategyType?.name}")
            attributionStrategyResolverReporter.onAttributionStrategyRequestSuccessful(strategyType)
            // strategyType is nullable, as the ?.name calls show. A null type falls to else and
            // gives the reason "attribution type is null". Server replies of WebView or
            // PendingStrategyRequest are skipped the same way.
            when (strategyType) {
                // ServerError is skipped with the fixed reason "attribution type is None", not
                // with its own name.
                AttributionStrategyType.ServerError -> skipAttribution("attribution type is None", listener, offerInfo.packageName)
                AttributionStrategyType.HttpRedirect -> resolveHttpRedirectStrategy(response.data, offerInfo, listener)
                AttributionStrategyType.Adjust -> resolveAdjustStrategy(response.data, offerInfo, listener)
                else -> skipAttribution("attribution type is ${strategyType?.name}", listener, offerInfo.packageName)
            }
        },
        { error ->
            val reason = attributionStrategyResolverReporter.mapNetworkErrorToReason(error)
            ALog.INSTANCE.e("Attribution", "${offerInfo.packageName} Get attribution strategy request failed, reason: $reason")
            attributionStrategyResolverReporter.onAttributionStrategyRequestFailed(error)
            // The reason passed on is the mapped text; for example, a cause of
            // InvalidAttributionType gives "invalid response code".
            skipAttribution(reason, listener, offerInfo.packageName)
        }
    )

    /**
     * Requires the payload to be an HttpAttributionPayloadDto with a non-null url; otherwise the
     * cast or !! throws inside the success callback.
     */
    private fun resolveHttpRedirectStrategy(attributionStrategyDto: AttributionStrategyDto, offerInfo: OfferInfo, listener: AttributionStrategyResolverListener) = notifyStrategyResolved(
        HttpRedirectAttributionStrategy(
            context,
            AttributionModel.HttpRedirect(offerInfo.packageName, (attributionStrategyDto.payload as HttpAttributionPayloadDto).url!!),
            HttpRedirectAttributionStrategyReporter(offerInfo, analyticsReportManager)
        ),
        listener,
        offerInfo.packageName
    )

    /**
     * Builds a new reporter on each call, so events are always tied to this offer's package,
     * install type and report properties.
     */
    fun resolve(offerInfo: OfferInfo, listener: AttributionStrategyResolverListener) {
        val reporter = AttributionStrategyResolverReporter(offerInfo, analyticsReportManager)
        // Types other than PendingStrategyRequest and WebView leave the listener uncalled.
        when (offerInfo.attributionStrategyType) {
            // The start event is reported before the network request is made, so it precedes any
            // success or fail event.
            AttributionStrategyType.PendingStrategyRequest -> {
                reporter.onAttributionStarted()
                requestAttributionStrategy(offerInfo, reporter, listener)
            }
            // Web-view offers make no server request; the strategy is built from the whole
            // OfferInfo.
            AttributionStrategyType.WebView -> notifyStrategyResolved(
                WebViewAttributionStrategy(
                    context, offerInfo,
                    WebViewAttributionStrategyReporter(offerInfo, analyticsReportManager)
                ),
                listener,
                offerInfo.packageName
            )
            else -> {}
        }
    }

    /**
     * The Adjust model gets the payload's toString() text, not a typed field, so its format
     * depends on how that payload class renders itself.
     */
    private fun resolveAdjustStrategy(attributionStrategyDto: AttributionStrategyDto, offerInfo: OfferInfo, listener: AttributionStrategyResolverListener) = notifyStrategyResolved(
        AdjustAttributionStrategy(
            AttributionModel.Adjust(
                offerInfo.packageName,
                attributionStrategyDto.payload.toString()
            ),
            AdjustAttributionStrategyReporter(offerInfo, analyticsReportManager)
        ),
        listener,
        offerInfo.packageName
    )

    /**
     * Logs the runtime class's simple name, for example HttpRedirectAttributionStrategy, and then
     * hands the strategy to the listener.
     */
    private fun notifyStrategyResolved(
        strategy: AttributionStrategy,
        listener: AttributionStrategyResolverListener,
        packageName: String
    ) {
        ALog.INSTANCE.i("Attribution", "$packageName Attribution strategy resolved as ${strategy::class.java.simpleName}")
        listener.onStrategyResolved(strategy)
    }

    /**
     * Every skip path comes through here, so the log line and the listener call stay together.
     */
    private fun skipAttribution(
        reason: String,
        listener: AttributionStrategyResolverListener,
        packageName: String
    ) {
        ALog.INSTANCE.i("Attribution", "$packageName Attribution skipped with reason: $reason")
        listener.onAttributionSkipped(reason)
    }
}
