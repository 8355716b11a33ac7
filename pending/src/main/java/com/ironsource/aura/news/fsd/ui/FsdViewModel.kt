package com.ironsource.aura.news.fsd.ui

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import androidx.lifecycle.viewModelScope
import app.fsd.ui.WeatherWebViewAction
import app.result.ContextHolder
import aura.config.ConfigProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import si.a0
import weather.WeatherFeedSource
import weather2.WeatherUrlStore
import weatherstate.WeatherImageMapper
import weatherstate.WeatherState

class FsdViewModel(
    val weatherRepository: WeatherFeedSource,
    val locationProvider: ContextHolder,
    val configProvider: ConfigProvider,
    val weatherImageMapper: WeatherImageMapper,
    val weatherStore: WeatherUrlStore
) : ViewModel() {
    val webViewAction = r_2<WeatherWebViewAction>()
    val weatherState = r_2<WeatherState>()

    val showWeatherInFsd = configProvider.config.showWeatherInFsd
    val exceptionHandler = FsdErrorHandler(this)

    init {
        viewModelScope.launch(exceptionHandler) {
            fetchData(false)
        }
    }

    suspend fun fetchData(forceRefresh: Boolean): WeatherState {
        return if (showWeatherInFsd) {
            val location = withContext(a0.b) { locationProvider.getLocation() }
            fetchWeatherState(location, forceRefresh).also { weatherState.j(it) }
        } else WeatherState.Disabled.also { weatherState.j(it) }
    }

    suspend fun fetchWeatherState(location: Location?, forceRefresh: Boolean): WeatherState {
        val weather = weatherRepository.getWeather(location, forceRefresh)
        if (weather != null) {
            weatherStore.setLastWeatherUrl(weather.url)
        }

        return weather?.let { WeatherState.Available(it) } ?: WeatherState.Unavailable
    }
}
