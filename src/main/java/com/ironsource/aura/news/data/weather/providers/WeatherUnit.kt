/*
 * Lists the temperature units, each paired with a one-letter code string.
 */
package com.ironsource.aura.news.data.weather.providers

enum class WeatherUnit(val unit: String) {
    CELSIUS("c"),
    FAHRENHEIT("f"),
}
