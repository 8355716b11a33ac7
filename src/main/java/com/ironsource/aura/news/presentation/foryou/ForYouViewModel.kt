/*
 * Loads the personalised feed for the For You screen and publishes it as a ForYouState through
 * feedStatusLiveData. Construction starts a coroutine that gets the device location, then the
 * weather state, then the topic set, and then the first article page. The location feeds the
 * weather request, and the topics feed every page request. publishResult stores each response's
 * lastOffset in pageNumber, and loadMore sends that offset to fetch the next page. Feed errors are
 * logged and turn the state into Error.
 */
package com.ironsource.aura.news.presentation.foryou

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.articles.ArticlesResult2
import app.articles.TopicsArticlesData
import app.articles.TopicsArticlesSource
import app.interests.InterestTopicsRepository
import app.presentation.observers.ForYouEvent
import app.presentation.observers.ForYouState
import aura.config.ConfigProvider
import mapping.ArticlesMapper
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.data.weather.Weather
import ec.WeatherState
import logging.Logger
import weather.WeatherFeedSource
import app.result.LocationProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.AppState

internal class ForYouViewModel(
    private val interestsTopicsRepository: InterestTopicsRepository,
    private val articlesRepository: TopicsArticlesSource,
    private val articlesMapper: ArticlesMapper,
    internal val weatherRepository: WeatherFeedSource,
    private val locationProvider: LocationProvider,
    val prefCache: AppState,
    val configProvider: ConfigProvider,
) : ViewModel() {

    /**
     * Set by startFetchData before the first page request and reused by loadMore, so later pages
     * ask for the same topics.
     */
    private lateinit var topics: Set<Topic>

    var lastLocation: Location? = null
    /**
     * Offset for the next page, copied from lastOffset of the latest published response.
     */
    var pageNumber = 0

    val articlesLiveData = MutableLiveData<ForYouEvent>()
    val feedStatusLiveData = MutableLiveData<ForYouState>()
    val weatherLiveData = MutableLiveData<Weather?>()

    private val feedExceptionHandler: CoroutineExceptionHandler = FeedExceptionHandler()
    private val weatherExceptionHandler: CoroutineExceptionHandler = WeatherExceptionHandler()

    init {
        // The first load passes forceRefresh as false; only refreshData passes true.
        fetchData(false)
    }

    internal suspend fun fetchLocation() {
        // The lookup runs on the IO dispatcher, and its result, which may be null, is kept for the
        // weather request.
        lastLocation = withContext(Dispatchers.IO) { locationProvider.getLocation() }
    }

    /**
     * There are three outcomes: Disabled when the config turns the weather widget off, Available
     * when the repository returns weather, and Unavailable when it returns null.
     */
    private suspend fun fetchWeather(): WeatherState =
        if (configProvider.config.weatherWidgetEnabled) {
            weatherRepository.getWeather(lastLocation, false)?.let { WeatherState.Available(it) }
                ?: WeatherState.Unavailable
        } else {
            WeatherState.Disabled
        }

    private suspend fun getTopics(): Set<Topic> {
        // Followed topics win, and the full topic list is used only when the user follows none.
        val topics = interestsTopicsRepository.getFollowedTopics()
            .ifEmpty {
                interestsTopicsRepository.getTopics()
            }
        // Copies id, displayName and name into Topic values, and toSet drops equal duplicates.
        return topics.map { Topic(it.id, it.title, it.icon) }.toSet()
    }

    /**
     * Extra parameters configured for the feed touch point, or an empty map when none are
     * configured.
     */
    private fun getFeedParams(): Map<String, String> =
        configProvider.config.contentExtraParams[TouchPoint.FEED].orEmpty()

    /**
     * Returns null for an empty whitelist, otherwise the trimmed entries joined by commas; for
     * example, [" a", "b "] becomes "a,b".
     */
    private fun getWhiteListProviders() = configProvider.config.feedProvidersWhiteList
        .takeIf { whitelist -> whitelist.isNotEmpty() }
        ?.map { it.trim() }?.joinToString(",") { it }

    /**
     * Order matters here: the location must be known before weather is requested, and topics must
     * be set before the feed request.
     */
    private suspend fun startFetchData(boolean: Boolean) {
        fetchLocation()
        val weatherState = fetchWeather()
        topics = getTopics()
        val feedResult = articlesRepository.fetchFilteredTopics(
            topics,
            null,
            isRefresh = boolean,
            extraParams = getFeedParams(),
            providersWhiteList = getWhiteListProviders()
        )

        when (feedResult) {

            is ArticlesResult2.Success -> {
                // A forced refresh resets the mapper's state before the fresh results are mapped.
                if (boolean) {
                    articlesMapper.clear()
                }
                publishResult(feedResult.data, weatherState)
            }

            is ArticlesResult2.Failure -> {
                showFeedError(feedResult.exception)
            }

        }
    }

    fun fetchData(forceRefresh: Boolean) {
        // Uncaught exceptions in the load reach feedExceptionHandler, which logs them and
        // publishes Error.
        viewModelScope.launch(feedExceptionHandler) { startFetchData(forceRefresh) }
    }

    fun publishResult(response: TopicsArticlesData, weatherState: WeatherState) {
        pageNumber = response.lastOffset
        // The mapper returns the feed state together with a location-changed flag, and both go
        // into Success2.
        val (feedState, locationChanged) = articlesMapper.map(response)
        feedStatusLiveData.value =
            ForYouState.Success2(articles = feedState, weatherState = weatherState, locationChanged = locationChanged)
    }

    private fun showFeedError(throwable: Throwable) {
        Logger.logError(throwable)
        feedStatusLiveData.value = ForYouState.Error
    }

    fun refreshData() {
        // Passing true makes the repository request force a refresh and makes a successful result
        // reset the mapper.
        viewModelScope.launch { fetchData(true) }
    }

    private inner class FeedExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Logger.logErrorWithMessage(throwable, "ForYou exceptionHandler")
            // Gives the same visible result as showFeedError, but for exceptions that are thrown
            // rather than returned as Failure.
            feedStatusLiveData.value = ForYouState.Error
        }
    }

    private fun showWeatherError(throwable: Throwable) {
        Logger.logError(throwable)
        weatherLiveData.value = null
    }

    private inner class WeatherExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        /**
         * Routes uncaught exceptions to showWeatherError, which logs them and sets the weather
         * value to null.
         */
        override fun handleException(context: CoroutineContext, throwable: Throwable) =
            showWeatherError(throwable)
    }

    fun refreshWeather() {
        viewModelScope.launch(weatherExceptionHandler, block = ForYouViewModelRefreshWeatherClosure(this))
    }

    fun loadMore() {
        viewModelScope.launch {
            // Requests the page at pageNumber with the topics, params and whitelist of the first
            // load, and without a force-refresh flag.
            val feedResult = articlesRepository.fetchPagedTopics(
                topics,
                pageNumber,
                null,
                extraParams = getFeedParams(),
                providersWhiteList = getWhiteListProviders()
            )

            when (feedResult) {

                is ArticlesResult2.Success -> {
                    // Weather is fetched again with the stored lastLocation, so each published
                    // page carries a current weather state.
                    publishResult(feedResult.data, fetchWeather())
                }

                is ArticlesResult2.Failure -> {
                    Logger.logError(feedResult.exception)
                    // A failed page is logged and publishes Loading, not Error.
                    feedStatusLiveData.value = ForYouState.Loading
                }

            }
        }
    }
}
