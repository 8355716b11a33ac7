package ec

import com.ironsource.aura.news.data.weather.Weather

/** The weather card of the For You feed: turned off by the config, shown, or failed to load. */
sealed class WeatherState {
    object Disabled : WeatherState()
    class Available(val weather: Weather) : WeatherState()
    object Unavailable : WeatherState()
}
