/*
 * Holds the ad retry settings read from JSON; each field keeps its declared default (true, 5, 2,
 * 5) when its key is missing.
 */
package com.ironsource.aura.news.ads.preload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsRetryConfig(
        @Json(name = "retryLoadingAdsEnabled") val retryLoadingAdsEnabled: Boolean = true,
        @Json(name = "adRetryPolicySecondDiff") val adRetryPolicySecondDiff: Int = 5,
        @Json(name = "adRetryPolicyMultiplier") val adRetryPolicyMultiplier: Int = 2,
        @Json(name = "adRetryPolicyMaxTimes") val adRetryPolicyMaxTimes: Int = 5
)
