/*
 * Sends the Adjust success conversion event for one offer, using the package name, install type
 * and report properties from OfferInfo.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.adjust

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo

internal class AdjustAttributionStrategyReporter(
    private val offerInfo: OfferInfo,
    private val analyticsReportManager: AnalyticsReportManager
) {

    fun onAttributionSuccessful() {
        analyticsReportManager.reportEventConversion(
            "click url resolving - success",
            offerInfo.packageName,
            offerInfo.installType,
            offerInfo.reportProperties
        )
    }
}
