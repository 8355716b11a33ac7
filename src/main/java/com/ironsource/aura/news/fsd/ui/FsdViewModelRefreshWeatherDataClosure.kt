/*
 * Forced refresh: fetchData gets forceRefresh = true, and its resulting state is published to
 * weatherState.
 */
package com.ironsource.aura.news.fsd.ui

import kotlinx.coroutines.CoroutineScope

class FsdViewModelRefreshWeatherDataClosure(private val model: FsdViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.weatherState.setValue(model.fetchData(forceRefresh = true))
    }
}
