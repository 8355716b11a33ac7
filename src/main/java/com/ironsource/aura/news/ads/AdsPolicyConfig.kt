/*
 * Holds the ad preload lifetime in minutes, defaulting to 6 * 60 = 360, plus separate retry
 * settings for realtime and preload requests, read from JSON by Moshi.
 */
package com.ironsource.aura.news.ads

import com.ironsource.aura.news.ads.preload.AdsRetryConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsPolicyConfig(
        @Json(name = "adPreloadTTLMinutes")
        val adPreloadTTLMinutes: Long = 6 * 60,
        @Json(name = "realtime")
        val realtime: AdsRetryConfig = AdsRetryConfig(),
        @Json(name = "preload")
        val preload: AdsRetryConfig = AdsRetryConfig()
)
