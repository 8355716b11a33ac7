/*
 * Holds one weather report as read from JSON by the Moshi adapter, and formats its temperature for
 * display.
 */
package com.ironsource.aura.news.data.weather

import java.util.Locale
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Weather(
    @Json(name = "city") val city: String,
    @Json(name = "description") val description: String,
    @Json(name = "image") val image: String? = null,
    @Json(name = "temperature") val temperature: Int,
    @Json(name = "unit") val unit: String,
    @Json(name = "weatherIcon") val weatherIcon: Int,
    @Json(name = "isDayTime") val isDayTime: Boolean,
    @Json(name = "url") val url: String
) {
    fun formatTemperature(): String {
        // Upper-cases the unit with a fixed locale so the output does not vary by device language;
        // e.g. 21 and "c" give "21°C".
        return "$temperature°${unit.toUpperCase(Locale.ENGLISH)}"
    }
}
