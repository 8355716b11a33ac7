package com.ironsource.aura.news.presentation.foryou

import kotlinx.coroutines.CoroutineScope

internal class ForYouViewModelRefreshWeatherClosure(
    private val viewModel: ForYouViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Load the location first if none is known yet, then read it again from the view model
        if (viewModel.lastLocation == null) {
            viewModel.fetchLocation()
        }
        viewModel.weatherLiveData.value = viewModel.weatherRepository.getWeather(viewModel.lastLocation, true)
    }
}
