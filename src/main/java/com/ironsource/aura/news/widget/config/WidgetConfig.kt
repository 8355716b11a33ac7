/*
 * Holds widget settings read by Moshi: provider names, refresh interval in minutes and article
 * bucket size, each nullable.
 */
package com.ironsource.aura.news.widget.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetConfig(
    @Json(name = "contentProviderList")
    val contentProviderList: List<String>?,
    @Json(name = "updateIntervalMinutes")
    val updateIntervalMinutes : Long?,
    @Json(name = "articlesBucketSize")
    val articlesBucketSize: Int?

)
