/*
 * Runs after the location permission answer: it fetches weather and asks the UI to open the
 * weather web view with a url chosen by the resulting state, passing on whether permission was
 * granted.
 */
package com.ironsource.aura.news.fsd.ui

import app.fsd.ui.WeatherWebViewAction
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import ec.WeatherState

class FsdViewModelOnPermissionResultClosure(
    private val model: FsdViewModel,
    private val locationPermissionGranted: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // fetchData also publishes the state to weatherState before the branch below acts on it.
        val state = model.fetchData(forceRefresh = false)
        when {
            state == WeatherState.Unavailable -> {
                val weatherUrl =
                    if (model.weatherStore.getLastWeatherUrl().isNotEmpty()) {
                        model.weatherStore.getLastWeatherUrl().also {
                            Logger.log("using last weather url: $it")
                        }
                    } else {
                        model.configProvider.config.defaultWeatherUrl.also {
                            Logger.log("using default weather url: $it")
                        }
                    }
                model.webViewAction.setValue(
                    WeatherWebViewAction.OpenWeatherWebView(
                        weatherUrl,
                        locationPermissionGranted
                    )
                )
            }
            state is WeatherState.Available -> model.webViewAction.setValue(
                WeatherWebViewAction.OpenWeatherWebView(
                    state.weather.url,
                    locationPermissionGranted
                )
            )
            // When weather is disabled in config, no web view is opened.
            state == WeatherState.Disabled -> Unit
        }
    }
}
