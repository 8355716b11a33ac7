/*
 * Fetches weather for this screen and publishes it as WeatherState and as web view actions.
 * Creation starts one fetch; fetchData gets the location off the main thread, queries the
 * repository and records the url. Every launch runs under exceptionHandler, which maps failures to
 * Unavailable.
 */
package com.ironsource.aura.news.fsd.ui

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fsd.ui.WeatherWebViewAction
import app.result.LocationProvider
import aura.config.ConfigProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import weather.WeatherFeedSource
import weather2.WeatherUrlStore
import weatherstate.WeatherImageMapper
import ec.WeatherState

class FsdViewModel(
    val weatherRepository: WeatherFeedSource,
    val locationProvider: LocationProvider,
    val configProvider: ConfigProvider,
    val weatherImageMapper: WeatherImageMapper,
    val weatherStore: WeatherUrlStore
) : ViewModel() {
    val webViewAction = MutableLiveData<WeatherWebViewAction>()
    val weatherState = MutableLiveData<WeatherState>()

    /**
     * This is read once at construction, so later config changes do not toggle weather for this
     * instance.
     */
    val showWeatherInFsd = configProvider.config.showWeatherInFsd
    /**
     * It must be declared before init, which passes it to launch; if it were initialized after, it
     * would still be null there.
     */
    val exceptionHandler = FsdErrorHandler(this)

    init {
        viewModelScope.launch(exceptionHandler) {
            fetchData(false)
        }
    }

    fun onPermissionResult(locationPermissionGranted: Boolean) {
        viewModelScope.launch(exceptionHandler, block = FsdViewModelOnPermissionResultClosure(this, locationPermissionGranted))
    }

    fun refreshWeatherData() {
        viewModelScope.launch(exceptionHandler, block = FsdViewModelRefreshWeatherDataClosure(this))
    }

    suspend fun fetchData(forceRefresh: Boolean): WeatherState {
        return if (showWeatherInFsd) {
            // Only the location lookup moves to Dispatchers.Default; the rest resumes on
            // viewModelScope's dispatcher, where setValue is called.
            val location = withContext(Dispatchers.Default) { locationProvider.getLocation() }
            fetchWeatherState(location, forceRefresh).also { weatherState.setValue(it) }
        } else WeatherState.Disabled.also { weatherState.setValue(it) }
    }

    suspend fun fetchWeatherState(location: Location?, forceRefresh: Boolean): WeatherState {
        val weather = weatherRepository.getWeather(location, forceRefresh)
        if (weather != null) {
            // The url is kept so that a later Unavailable result can still open the last known
            // weather page.
            weatherStore.setLastWeatherUrl(weather.url)
        }

        return weather?.let { WeatherState.Available(it) } ?: WeatherState.Unavailable
    }
}
