/*
 * Loads settings when created and maps the outcome to a splash navigation state. init runs
 * loadConfig, which reports a download-start event and launches a coroutine that waits for the
 * settings load, then posts Onboarding or Home to state. Any failure goes through ExceptionHandler
 * to ErrorState.
 */
package com.ironsource.aura.news.presentation.splash_activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ironsource.aura.news.analytics.Analytics
import aura.config.FeedWeatherSettings as AuraSDKConfig
import aura.config.ConfigProvider
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as EventDimension
import ad.preload.IconClickPreloader as IconClickTouchPointHandler
import com.ironsource.aura.news.analytics.dimensionSetOf
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger
import prefs.AppState as PrefCache

class SplashViewModel(
    private val auraSDKConfig: AuraSDKConfig,
    private val configProvider: ConfigProvider,
    private val prefCache: PrefCache,
    val iconClickTouchPointHandler: IconClickTouchPointHandler
) : ViewModel() {

    sealed class ViewState {
        object HomeState : ViewState()
        object OnboardingState : ViewState()
        object ErrorState : ViewState()
    }

    val state: MutableLiveData<ViewState> = MutableLiveData()
    private val exceptionHandler = ExceptionHandler()

    init {
        loadConfig()
    }

    private fun loadConfig() {
        // Defaults to true, so it reads true until the coroutine below stores false.
        val first = prefCache.store.getBoolean("is_first_time_loading_config", true)
        Analytics.reportEvent(
            AnalyticsEvent(
                if (first) "config - first config - download start" else "config - download start",
                false, false, null,
                dimensionSetOf(
                    EventDimension.DimensionFunnel("config"),
                    EventDimension.DimensionApp("app")
                )
            ))
        viewModelScope.launch(exceptionHandler) {
            // Cleared before loading, so even after a failed first load later runs report the
            // plain start event.
            prefCache.store.putBoolean("is_first_time_loading_config", false)
            // Suspends until loadSettings resumes the continuation, unless it returns a result
            // directly.
            suspendCoroutineUninterceptedOrReturn<Any?> { auraSDKConfig.loadSettings(it) }
            // Onboarding needs all three: not logged in, onboarding not completed and skip off. If
            // any one fails, the result is HomeState.
            state.value = if (prefCache.isLoggedIn.not() && prefCache.hasCompletedOnboarding.not() && !configProvider.config.shouldSkipOnboarding) ViewState.OnboardingState else ViewState.HomeState
        }
    }

    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Runs for uncaught exceptions in the launched coroutine, such as a failing settings load.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception)
            state.value = ViewState.ErrorState
        }
    }
}
