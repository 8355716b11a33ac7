/*
 * Shows one article in the home-screen widget and keeps a queue of articles behind it. refresh
 * redraws the article saved as JSON under "current_widget_article" in preferences. Only when
 * nothing is saved does it launch onUpdate in appScope. onUpdate takes an article from
 * ArticleCache and refills the cache through fetchWidgetArticles when that gives null. It then
 * saves the chosen article's JSON before handing the article to widgetUI. Refills report start,
 * success and failure events through trackWidgetEvent, and any path without an article ends in
 * widgetUI.showError.
 */
package com.ironsource.aura.news.widget

import android.util.Size
import app.articles.TopicsArticlesSource
import app.articles.WidgetArticlesResult
import widget.cache.ArticleCache
import widget.cache.WidgetUpdater
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.widget.ui.RefreshReason
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import aura.config.ConfigProvider
import app.result.ContextManager
import app.interests.InterestTopicsRepository
import kotlinx.coroutines.launch
import logging.Logger
import prefs.AppState
import app.image.ExceptionHandledContext
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionDismissReason
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionWidgetConfig
import widget.WidgetUpdater as WidgetUI

class HomeScreenWidgetUpdater(
    private val interestsTopicsRepository: InterestTopicsRepository,
    private val articlesRepository: TopicsArticlesSource,
    private val articlesStore: ArticleCache,
    private val configProvider: ConfigProvider,
    private val widgetUI: WidgetUI,
    private val prefCache: AppState,
    moshi: Moshi,
    private val glideImageCacheLoader: ContextManager,
    private val appScope: ExceptionHandledContext
) : WidgetUpdater {


    /**
     * This one adapter both writes the saved article in onUpdate and reads it back in refresh, so
     * the two must agree on the Article JSON shape.
     */
    private var articleAdapter: JsonAdapter<Article> = moshi.adapter(Article::class.java)
    override fun refresh(refreshReason: RefreshReason, widgetSize: WidgetSize) {

        val currentWidgetArticleJson =
            prefCache.store.getString(
                "current_widget_article",
                ""
            )
        // The empty-string default means no article has been saved yet. A saved article is redrawn
        // with true as the second argument, while onUpdate passes false after choosing a new one.
        if (currentWidgetArticleJson.isNotEmpty()) {
            val article = articleAdapter.fromJson(
                currentWidgetArticleJson
            )!!
            widgetUI.updateWidget(article, true, refreshReason, widgetSize)
        } else {
            // onUpdate is a suspend function, so it runs in appScope and refresh returns before
            // the widget changes.
            appScope.launch {

                Logger.info("HomeScreenWidgetUpdater - widgetUpdater.onUpdate")
                onUpdate(refreshReason, widgetSize)
            }
        }
    }

    override suspend fun onUpdate(refreshReason: RefreshReason, widgetSize: WidgetSize) {

        Logger.info("HomeScreenWidgetUpdater onUpdate")
        Logger.info("refreshReason: $refreshReason")

        // The refresh reason picks the cache call. SIZE_CHANGED and WIDGET_ENABLED go through
        // peekArticle, and every other reason goes through popArticle. A null from either leads to
        // a refetch below.
        var article: Article? = when (refreshReason) {
            RefreshReason.SIZE_CHANGED, RefreshReason.WIDGET_ENABLED -> articlesStore.peekArticle()
            else -> articlesStore.popArticle()
        }

        if (article != null) {
            Logger.info("article received from articlesQueue")
        } else {
            Logger.info("articlesQueue is empty, fetch widget articles")
            // The start event carries the refresh reason's value in the dismiss-reason dimension,
            // just like the success event does.
            trackWidgetEvent(
                reason = "widget bucket update start",
                extraDims = setOf(DimensionDismissReason(refreshReason.value))
            )

            val widgetFetchResult = fetchWidgetArticles(refreshReason)
            if (widgetFetchResult) {
                // After a successful refill, images for every cached article are preloaded at 500
                // by 500, not just the image for the article about to be shown.
                articlesStore.getArticles().map { article -> article.imageUrl }.let { imageUrls ->
                    glideImageCacheLoader.preLoadImages(imageUrls, Size(500, 500))
                }
                // After a refill, the article is read with peekArticle whatever the refresh reason
                // was.
                article = articlesStore.peekArticle()
            } else {
                // no article
                Logger.info("fetchWidgetArticles failed")
                widgetUI.showError(widgetSize)
                return
            }
        }

        // This is reached when the fetch reported success but the cache still returned no article.
        if (article == null) {
            Logger.warn("something strange, articlesQueue return empty article")
            widgetUI.showError(widgetSize)
            return
        }

        val articleJson: String = articleAdapter.toJson(article)

        // Saving before drawing means a later refresh redraws this exact article without touching
        // the cache.
        prefCache.store.putString("current_widget_article", articleJson)
        widgetUI.updateWidget(article, false, refreshReason, widgetSize)
    }

    /**
     * Returns true only on Success, and only after saving the fetched articles into the cache. On
     * Failure it logs the error and reports the throwable's message, or "API failed" when the
     * message is null, then returns false.
     */
    private suspend fun fetchWidgetArticles(refreshReason: RefreshReason): Boolean {
        val widget = getTopics()
        val widgetConfig = configProvider.config.widget
        val topicsList: List<String>? = widgetConfig.contentProviderList
        // When the config leaves articlesBucketSize null, up to 10 articles are requested.
        val limit = widgetConfig.articlesBucketSize ?: 10
        // These are the extra content parameters configured for TouchPoint.WIDGET. An empty map is
        // used when none are configured.
        val widgetLoadBatchSize =
            configProvider.config.contentExtraParams[TouchPoint.WIDGET]
                ?: emptyMap()
        val result: WidgetArticlesResult = articlesRepository.fetchTopicsBatch(
            widget,
            topicsList,
            limit,
            widgetLoadBatchSize
        )
        return when (result) {
            is WidgetArticlesResult.Failure -> {
                Logger.error(result.throwable)
                trackWidgetEvent(
                    reason = "widget bucket update fail",
                    extraDims = setOf(
                        DimensionDismissReason(
                            result.throwable.message ?: "API failed"
                        )
                    )
                )
                false
            }
            is WidgetArticlesResult.Success -> {
                Logger.info("Widget articles fetched")
                trackWidgetEvent(
                    reason = "widget bucket update success",
                    extraDims = setOf(DimensionDismissReason(refreshReason.value))
                )
                articlesStore.saveArticles(result.articles)
                true
            }
        }
    }

    /**
     * Uses the followed topics, or all topics from getTopics when none are followed. Each one is
     * mapped to a Topic using its id, title and icon.
     */
    private suspend fun getTopics(): Set<Topic> {
        var followedTopics = interestsTopicsRepository.getFollowedTopics()
        // Without followed topics, send the current topics instead
        if (followedTopics.isEmpty()) {
            followedTopics = interestsTopicsRepository.getTopics()
        }
        return followedTopics.map { Topic(it.id, it.title, it.icon) }.toSet()
    }

    /**
     * Every event gets the app dimension "widget", the product funnel dimension and the widget
     * config's toString, plus the caller's extra dimensions.
     */
    private fun trackWidgetEvent(reason: String, extraDims: Set<Dimension>) {
        val dimensions =
            DimensionSet().apply {
                addDimension(DimensionApp("widget"))
                addDimension(
                    DimensionFunnel("widget product funnel")
                ) //product funnel dimension
                addDimension(DimensionWidgetConfig(configProvider.config.widget.toString()))
                addDimensions(extraDims)
            }
        Analytics.reportEvent(
            AnalyticsEvent(
                reason,
                false,
                false,
                null,
                dimensions
            )
        )
    }
}
