/*
 * Serves weather from a two-slot cache, one for results fetched with a device location and one for
 * results fetched without one, filled by WeatherFetcher. getWeather picks the slot by whether
 * location is null and returns it unless it is empty or forceRefresh is set. Otherwise it fetches
 * remotely and stores the result in that same slot. A mutex serializes getWeather calls, and
 * clearCache empties both slots so the next call of each kind goes remote.
 */
package com.ironsource.aura.news.data.weather.repository

import android.location.Location
import com.ironsource.aura.news.data.weather.Weather
import app.weather.WeatherFetcher
import logging.Logger2
import weather.WeatherFeedSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("TooGenericExceptionCaught")
class WeatherRepositoryImpl(private val weatherRemoteDataSource: WeatherFetcher) : WeatherFeedSource {
    private var locationWeather: Weather? = null
    private var ipWeather: Weather? = null

    private val mutex = Mutex()

    override fun clearCache() {
        locationWeather = null
        ipWeather = null
    }

    override suspend fun getWeather(
        location: Location?,
        forceRefresh: Boolean,
    ): Weather? {
        // The lock is held across the remote fetch, so a second non-forced caller waits and then
        // finds the slot already filled instead of sending a duplicate request.
        mutex.withLock {
            return when {
                // A cached location result is returned for any non-null location, whatever its
                // coordinates.
                location != null && locationWeather != null && !forceRefresh -> {
                    Logger2.info("Get current locationWeather from cache")
                    locationWeather
                }

                location == null && ipWeather != null && !forceRefresh -> {
                    Logger2.info("Get current ipWeather from cache")
                    ipWeather
                }

                else -> {
                    Logger2.info("Get current weather from remote")
                    if (location != null) {
                        fetchWeatherByLocation(location)
                    } else {
                        fetchWeatherByIp()
                    }
                }
            }
        }
    }

    private suspend fun fetchWeatherByIp(): Weather? {
        Logger2.info("fetchWeatherByIp")
        // A failed fetch stores null over the previous value, as fetchWeatherByLocation does too,
        // so the next call goes remote again instead of serving the older result.
        ipWeather =
            try {
                weatherRemoteDataSource.fetchWeather(null)
            } catch (ex: Exception) {
                Logger2.error(ex, "Failed to get current weather")
                null
            }
        return ipWeather
    }

    private suspend fun fetchWeatherByLocation(location: Location): Weather? {
        Logger2.info("fetchWeatherByLocation")
        locationWeather =
            try {
                weatherRemoteDataSource.fetchWeather(location)
            } catch (ex: Exception) {
                Logger2.error(ex, "Failed to get current weather")
                null
            }
        return locationWeather
    }
}
