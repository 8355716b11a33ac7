/*
 * Each touch point uses one lowercase string, both as its touchPoint value and, through @Json, as
 * its Moshi JSON name.
 */
package com.ironsource.aura.news.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TouchPoint(val touchPoint: String) {

    @Json(name = "notification") NOTIFICATION("notification"),
    @Json(name = "feed") FEED("feed"),
    @Json(name = "fsd") FSD("fsd"),
    @Json(name = "widget") WIDGET("widget")
}
