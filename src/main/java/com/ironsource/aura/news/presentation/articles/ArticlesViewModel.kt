/*
 * Holds one topic's feed as NewsState. Results pushed through TabsViewModel's articlesLiveData and
 * pages pulled by loadMore both reach updateArticles, which maps them and stores the offset the
 * next loadMore requests.
 */
package com.ironsource.aura.news.presentation.articles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.articles_tabs.TabsViewModel
import com.ironsource.aura.news.presentation.main.ScreenType
import aura.config.ConfigProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger
import mapping.ArticlesMapper
import app.articles.ArticlesResult2 as ArticlesResult
import app.articles.TopicsArticlesData
import app.articles.TopicsArticlesSource
import app.topics.RepositoryTopicArticlesResponseWrapper
import androidx.lifecycle.Observer
import articles.NewsState

class ArticlesViewModel(
    private val mapper: ArticlesMapper,
    private val tabsViewModel: TabsViewModel,
    private val screenType: ScreenType,
    private val articlesRepository: TopicsArticlesSource,
    private val configProvider: ConfigProvider,
    private val topic: Topic
) : ViewModel() {
    val state = MutableLiveData<NewsState>()
    /**
     * Catches anything thrown inside loadMore's coroutine, the fetch included, logging it and
     * setting Loading instead of letting it propagate.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception)
            state.value = NewsState.Loading
        }
    }

    /**
     * Offset for the next fetch; 0 until the first data arrives, then each TopicsArticlesData's
     * lastOffset.
     */
    private var page = 0

    val repositoryTopicArticlesResponseObserver: (RepositoryTopicArticlesResponseWrapper) -> Unit = {
        when (val response = it.repositoryTopicArticlesResponse) {
            is ArticlesResult.Success -> {
                // Clearing must come before updateArticles, which maps through the same mapper.
                if (it.clearData) {
                    mapper.clear()
                }
                updateArticles(response.data)
            }
            is ArticlesResult.Failure -> {
                Logger.error(response.exception)
                // A pushed failure shows Loading, whereas a failed loadMore shows Empty.
                state.value = NewsState.Loading
            }
        }
    }

    private val observer = Observer(repositoryTopicArticlesResponseObserver)

    init {
        // observeForever ignores lifecycle, so this observer stays registered until onCleared
        // removes it.
        tabsViewModel.articlesLiveData.observeForever(observer)
    }

    override fun onCleared() {
        tabsViewModel.articlesLiveData.removeObserver(observer)
    }

    /**
     * Example: lastOffset 40 sets page to 40, so the next loadMore fetches from offset 40.
     */
    fun updateArticles(data: TopicsArticlesData) {
        page = data.lastOffset
        val (articles, moreArticles) = mapper.map(data)
        state.value = NewsState.DataUpdated(articles, moreArticles)
    }

    fun loadMore() {
        viewModelScope.launch(exceptionHandler) {
            val topics = setOf(topic)
            // Highlight size is sent only on the EXPLORE screen; other screens pass null.
            val exploreHighlightSize = if (screenType == ScreenType.EXPLORE) {
                    configProvider.config.exploreHighlightSize
            } else null
            // No FEED entry in contentExtraParams means an empty map is sent.
            val params = configProvider.config.contentExtraParams[TouchPoint.FEED] ?: mapOf()
            // Trimmed white-listed providers joined by commas, or null when the white list is empty
            val providers = configProvider.config.feedProvidersWhiteList.takeIf { it.isNotEmpty() }?.map { it.trim() }?.joinToString(",") { it }
            // Example: a white list of " a " and "b" is sent as "a,b"; page is read when the
            // coroutine runs, so it reflects the latest updateArticles.
            when (val response = articlesRepository.fetchPagedTopics(topics, page, exploreHighlightSize, params, providers)) {
                is ArticlesResult.Success -> {
                    updateArticles(response.data)
                }
                is ArticlesResult.Failure -> {
                    Logger.error(response.exception)
                    state.value = NewsState.Empty
                }
            }
        }
    }
}
