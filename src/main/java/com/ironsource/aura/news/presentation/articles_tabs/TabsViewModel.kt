/*
 * Builds the topic set for the explore or headlines screen from config, publishes it, then fetches
 * articles for those topics and publishes the result. The init coroutine runs this first load with
 * refresh false. refreshData repeats only the article fetch, with refresh true. Because topics is
 * assigned inside the init coroutine, fetchArticles relies on that assignment having happened
 * before it runs.
 */
package com.ironsource.aura.news.presentation.articles_tabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.articles.TopicsArticlesSource
import app.topics.RepositoryTopicArticlesResponseWrapper
import aura.config.ConfigProvider
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.main.ScreenType
import kotlinx.coroutines.launch

class TabsViewModel(

    val configProvider: ConfigProvider,

    private val screenType: ScreenType,

    private val articlesRepository: TopicsArticlesSource

): ViewModel() {

    /**
     * Assigned once in the init coroutine and read by every fetchArticles call, including
     * refreshes.
     */
    private lateinit var topics: Set<Topic>

    val topicsLiveData: MutableLiveData<Set<Topic>> = MutableLiveData()

    val articlesLiveData = MutableLiveData<RepositoryTopicArticlesResponseWrapper>()

    init {

        viewModelScope.launch {

            // Only EXPLORE reads exploreTopics; every other screen type falls to headlinesTopics.
            // toSet drops duplicate ids.
            val topicsIds = if (screenType == ScreenType.EXPLORE) {

                configProvider.config.exploreTopics.toSet()

            } else {

                configProvider.config.headlinesTopics.toSet()
            }

            // Topic ids without details in the config are skipped
            topics = topicsIds.mapNotNull { topicId ->
                configProvider.config.topics[topicId]?.run { Topic(topicId, title, icon) }

            }.toSet()

            topicsLiveData.value = topics

            fetchArticles(false)
        }
    }

    fun refreshData() {

        viewModelScope.launch {

            fetchArticles(refresh = true)
        }
    }

    private suspend fun fetchArticles(refresh: Boolean) {

        // For non-explore screens, null is passed as the limit.
        val itemsLimit = if (screenType == ScreenType.EXPLORE) {

            configProvider.config.exploreHighlightSize

        } else {

            null
        }

        val extraParams = configProvider.config.contentExtraParams[TouchPoint.FEED] ?: emptyMap()

        // Trims and comma-joins the whitelist, so [" a", "b "] becomes "a,b". An empty whitelist
        // yields null rather than an empty string.
        val providersWhiteList = configProvider.config.feedProvidersWhiteList
            .takeIf { it.isNotEmpty() }?.map { it.trim() }?.joinToString(",") { it }

        val articlesResult = articlesRepository.fetchFilteredTopics(
            topics = topics,
            itemsLimit = itemsLimit,
            isRefresh = refresh,
            extraParams = extraParams,
            providersWhiteList = providersWhiteList
        )

        // Pairs the result with the refresh flag, so observers receive whether it came from the
        // initial load or a refresh.
        articlesLiveData.value = RepositoryTopicArticlesResponseWrapper(articlesResult, refresh)
    }
}
