/*
 * Reads the campaign id and dp strings from a delivered APK's report properties, returning Success
 * when present and Error otherwise.
 */
package com.ironsource.aura.sdk.feature.offers

import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData

fun resolveCampaignId(deliveredApkData: DeliveredApkData): ResolverResult {
    // A missing key gives null and so Error, while a non-String value makes this cast throw
    // ClassCastException.
    val campaignId = deliveredApkData.reportProperties["HIT_EXTERNAL_CAMPAIGN_ID"] as String?

    campaignId?.let { return ResolverResult.Success(it) }
    return ResolverResult.Error()
}

fun resolveDp(deliveredApkData: DeliveredApkData): ResolverResult {
    val dp = deliveredApkData.reportProperties["HIT_PARAMETER_ID"] as String?

    dp?.let { return ResolverResult.Success(it) }
    return ResolverResult.Error()
}
