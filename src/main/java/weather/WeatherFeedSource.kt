package weather

import android.location.Location
import com.ironsource.aura.news.data.weather.Weather

// The current weather for a location, or by the caller's IP when there is none
interface WeatherFeedSource {
    fun clearCache()

    suspend fun getWeather(location: Location?, forceRefresh: Boolean): Weather?
}
