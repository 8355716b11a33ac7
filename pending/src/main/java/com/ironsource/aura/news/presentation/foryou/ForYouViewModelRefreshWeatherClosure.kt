package com.ironsource.aura.news.presentation.foryou

import kotlinx.coroutines.CoroutineScope

internal class ForYouViewModelRefreshWeatherClosure(
    private val viewModel: ForYouViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Load the location first if none is known yet, then read it again from the view model
        if (viewModel.location == null) {
            viewModel.loadLocation()
        }
        viewModel.liveData.value = viewModel.weatherSource.fetchWeather(viewModel.location, true)
    }
}
