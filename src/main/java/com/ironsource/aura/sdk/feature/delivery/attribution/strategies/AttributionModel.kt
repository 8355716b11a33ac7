/*
 * Holds the input of one attribution run: each subclass fixes its strategy type and adds the data
 * its strategy needs. WebView and HttpRedirect start from a click url and hold a mutable
 * resolvedUrl. HttpRedirectAttributionStrategy writes that field on both success and failure.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies

import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType

internal sealed class AttributionModel(
    val packageName: String,
    val attributionType: AttributionStrategyType
) {
    class WebView(
        packageName: String,
        val clickUrl: String,
        var resolvedUrl: String? = null
    ) : AttributionModel(
        packageName,
        AttributionStrategyType.WebView
    )

    class HttpRedirect(
        packageName: String,
        val clickUrl: String,
        var resolvedUrl: String? = null
    ) : AttributionModel(
        packageName,
        AttributionStrategyType.HttpRedirect
    )

    /**
     * Adjust carries a referer instead of a url, and its strategy completes without resolving
     * anything.
     */
    class Adjust(packageName: String, val referer: String) : AttributionModel(
        packageName,
        AttributionStrategyType.Adjust
    )
}
