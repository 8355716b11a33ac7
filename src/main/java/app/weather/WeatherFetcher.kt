package app.weather

import android.location.Location
import com.ironsource.aura.news.data.weather.Weather

interface WeatherFetcher {
    suspend fun fetchWeather(location: Location?): Weather
}
