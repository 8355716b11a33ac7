/*
 * Serves news articles for sets of topics, either from a disk cache or from the remote API.
 * getArticles handles the filtered and paged feeds: it decides between cache and network, stores
 * each network response on disk, and then converts it through mapToResult. The single notification
 * article and the widget batch always go to the network. They share one mutex, so only one of them
 * runs at a time, and each excludes article ids that its shown-ids store already holds. Every
 * conversion looks up each article's source in the response's sources map and throws when it is
 * missing.
 */
package com.ironsource.aura.news.data.articles

import app.articles.ArticleResponse
import app.articles.ArticleResult
import app.articles.ArticlesApi
import app.articles.ArticlesRepository2
import app.articles.ArticlesResult
import app.articles.ArticlesResult2
import app.articles.PageSizeProvider
import app.articles.TopicsArticlesData
import app.articles.TopicsArticlesSource
import app.articles.WidgetArticleResponse
import app.articles.WidgetArticlesResult
import app.result.DefaultConfig
import widget.cache.ArticlesShownManager
import notifications.NotificationsShownQueue
import uuid.UuidProvider
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.articles.entities.ArticlesDTO
import com.ironsource.aura.news.data.topics.Topic
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ArticlesRepository(
    private val disk: ArticlesRepository2,
    private val remote: ArticlesApi,
    private val topicsLimitProvider: PageSizeProvider,
    private val notificationsShownQueueManager: NotificationsShownQueue,
    private val uuidProvider: UuidProvider,
    private val homeScreenWidgetArticlesShownManager: ArticlesShownManager,
    private val languageProvider: DefaultConfig
) : TopicsArticlesSource {

    // Guards the notification and widget article requests
    private val mutex = Mutex()

    /**
     * Clears the whole disk cache only; the notification queue and the widget shown-ids manager
     * are left as they are.
     */
    override fun clear() {
        disk.clear()
    }

    /**
     * Builds a first-page request: offset and timeStamp are null, and a null extraParams becomes
     * an empty map. Page size depends on how many topics are requested, so for topics a and b,
     * articlesPerTopic is pageSizeFor(2) and topics is "a,b".
     */
    override suspend fun fetchFilteredTopics(
        topicsSet: Set<Topic>,
        msnTopArticles: Int?,
        forceRemote: Boolean,
        extraParams: Map<String, String>?,
        providers: String?
    ): ArticlesResult2 {
        Logger2.log("getArticles: topics [${topicsSet.joinToString { it.id }}], forceRemote [$forceRemote]")
        return getArticles(topicsSet, forceRemote, RequestData(
            articlesPerTopic = topicsLimitProvider.pageSizeFor(topicsSet.size),
            topics = topicsSet.joinToString(",") { it.id },
            offset = null,
            timeStamp = null,
            msnTopArticles = msnTopArticles,
            extraParams = extraParams ?: mapOf(),
            market = languageProvider.get(),
            providers = providers
        ))
    }

    /**
     * Never forces the network, so the cache is used whenever disk.isAvailable accepts the
     * request. The offset is sent together with the newest cached timestamp for these topics.
     */
    override suspend fun fetchPagedTopics(
        topicsSet: Set<Topic>,
        offset: Int,
        msnTopArticles: Int?,
        extraParams: Map<String, String>?,
        providers: String?
    ): ArticlesResult2 {
        return getArticles(topicsSet, false, RequestData(
            articlesPerTopic = topicsLimitProvider.pageSizeFor(topicsSet.size),
            topics = topicsSet.joinToString(",") { it.id },
            offset = offset,
            timeStamp = disk.getMostRecentTimestampOf(topicsSet),
            msnTopArticles = msnTopArticles,
            extraParams = extraParams ?: mapOf(),
            market = languageProvider.get(),
            providers = providers
        ))
    }

    /**
     * The whole body, network call included, runs under the mutex shared with fetchTopicsBatch, so
     * a second caller waits until the first has finished.
     */
    override suspend fun fetchTopicsPage(
        topicsSet: Set<Topic>,
        articleIds: List<String>?,
        extraParams: Map<String, String>?
    ): ArticleResult = mutex.withLock {
        val shownNotifications = notificationsShownQueueManager.getIds()
        val requestedArtIds = articleIds?.joinToString(",") { it }
        // A null id list from the queue leaves shownArtIds null instead of sending an empty joined
        // string.
        val excludeArticleIds = shownNotifications?.joinToString(",") { it }
        val notificationArticleDTOResponse = remote.fetchTopicArticles(
            installationId = uuidProvider.getUuid(),
            market = languageProvider.get(),
            topicIds = topicsSet.joinToString(",") { topic -> topic.id },
            requestedArtIds = requestedArtIds,
            shownArtIds = excludeArticleIds,
            feedId = "d557edef",
            extraParams = extraParams
        )
        when (notificationArticleDTOResponse) {
            is ArticleResponse.Success -> {
                val articleResponse = notificationArticleDTOResponse.data
                val article = articleResponse.articleServer
                // A source key that is missing from the sources map throws IllegalStateException
                // out of this method; withLock still releases the mutex.
                val source = articleResponse.sources[article.source] ?: error(
                    ("must have a source if received in this article response, received source: ${article.source}" +
                            "\n|Article server: $article\n").trimMargin()
                )
                Article(
                    id = article.id,
                    source = source,
                    title = article.title,
                    imageUrl = article.imageUrl,
                    articleUrl = article.articleUrl,
                    date = article.date,
                    description = article.description,
                    topics = article.topics,
                    provider = article.provider,
                    viewMode = article.viewMode
                ).also {
                    // The id is queued only after a successful mapping, so later calls exclude
                    // this article through shownArtIds.
                    notificationsShownQueueManager.add(it.id)
                }.let { ArticleResult.Success(it) }
            }
            is ArticleResponse.Failure -> ArticleResult.Failure(notificationArticleDTOResponse.reason)
        }
    }

    override suspend fun fetchTopicsBatch(
        topicsSet: Set<Topic>,
        articleIds: List<String>?,
        limit: Int,
        extraParams: Map<String, String>?
    ): WidgetArticlesResult = mutex.withLock {
        // Uses the widget's own shown-ids manager rather than the notification queue. This method
        // only reads it and adds no returned ids.
        val shownNotifications = homeScreenWidgetArticlesShownManager.getIds()
        val requestedArtIds = articleIds?.joinToString(",") { it }
        val excludeArticleIds = shownNotifications?.joinToString(",") { it }
        // An empty topic set gives null topicIds, so the request carries no topic filter.
        val topics = topicsSet.joinToString(",") { it.id }.takeIf { it.isNotEmpty() }
        val widgetArticlesResponse = remote.fetchArticles(
            installationId = uuidProvider.getUuid(),
            market = languageProvider.get(),
            topicIds = topics,
            requestedArtIds = requestedArtIds,
            shownArtIds = excludeArticleIds,
            limit = limit,
            feedId = "d557edef",
            extraParams = extraParams
        )
        when (widgetArticlesResponse) {
            is WidgetArticleResponse.Success -> {
                val articleResponse = widgetArticlesResponse.data
                // Every article in the batch is mapped in response order; one missing source fails
                // the whole batch with an exception.
                val body = articleResponse.articlesServer.map { article ->
                    val source =
                        articleResponse.sources[article.source] ?: error(
                            ("must have a source if received in this article " +
                                    "response, received source: ${article.source}" +
                                    "\n|Article server: $article\n").trimMargin()
                        )
                    Article(
                        id = article.id,
                        source = source,
                        title = article.title,
                        imageUrl = article.imageUrl,
                        articleUrl = article.articleUrl,
                        date = article.date,
                        description = article.description,
                        topics = article.topics,
                        provider = article.provider,
                        viewMode = article.viewMode
                    )
                }
                WidgetArticlesResult.Success(body)
            }
            is WidgetArticleResponse.Failure -> WidgetArticlesResult.Failure(widgetArticlesResponse.reason)
        }
    }

    /**
     * Clears the cached articles of the given topics on the IO dispatcher. It loads nothing, and
     * onSuccessArticleResponse calls it for forced refreshes.
     */
    override suspend fun loadTopics(targetTopics: Set<Topic>) {
        withContext(Dispatchers.IO) {
            disk.clear(targetTopics)
        }
    }

    private suspend fun getArticles(
        topicsSet: Set<Topic>,
        forceRemote: Boolean,
        data: RequestData
    ): ArticlesResult2 {
        // Item count the caller should have after this page, returned as newOffset. For example,
        // offset 20 with 10 per topic gives 30, and a first page with a null offset gives 10.
        val targetSize = (data.offset ?: 0) + data.articlesPerTopic
        // The disk cache is only consulted when no remote refresh is forced
        return if (forceRemote || !disk.isAvailable(data)) {
            // Goes to the network when the caller forces it or the cache cannot serve this exact
            // request data.
            when (val artResp =
                remote.fetchPage(installationId = uuidProvider.getUuid(), data, "d557edef")) {
                is ArticlesResult.Success -> {
                    // The response is stored on disk before it is mapped. If mapping then throws
                    // over a missing source, the stored data remains.
                    onSuccessArticleResponse(
                        targetTopics = topicsSet,
                        data = data,
                        forceRemote = forceRemote,
                        dto = artResp.data
                    )
                    mapToResult(topicsSet, artResp.data, targetSize)
                }
                is ArticlesResult.Failure -> {
                    // A network failure leaves the disk cache untouched and returns only the
                    // reason.
                    ArticlesResult2.Failure(artResp.reason)
                }
            }
        } else {
            // The cache path writes nothing, and it maps the stored DTO with the same target size
            // as a network response.
            mapToResult(topicsSet, disk.getArticlesDTO(data), targetSize)
        }
    }

    private fun mapToResult(
        targetTopics: Set<Topic>,
        dto: ArticlesDTO,
        newOffset: Int
    ): ArticlesResult2 {
        // Keeps the server's article order. Paging topics from the DTO are passed through
        // unchanged, alongside the requested topics.
        val articles = ArrayList<Article>()
        dto.articlesServer.forEach { articleData ->
            val source = dto.sources[articleData.source] ?: error(
                ("must have a source if received in this article response, received source: ${articleData.source}" +
                        "\n|Article server: $articleData\n").trimMargin()
            )
            Article(
                id = articleData.id,
                source = source,
                title = articleData.title,
                imageUrl = articleData.imageUrl,
                articleUrl = articleData.articleUrl,
                date = articleData.date,
                description = articleData.description,
                topics = articleData.topics,
                provider = articleData.provider,
                viewMode = articleData.viewMode
            ).let { articles.add(it) }
        }
        return ArticlesResult2.Success(TopicsArticlesData(targetTopics, articles, dto.paging.topics, newOffset))
    }

    private suspend fun onSuccessArticleResponse(
        targetTopics: Set<Topic>,
        data: RequestData,
        forceRemote: Boolean,
        dto: ArticlesDTO
    ) {
        // On a forced refresh, the target topics' cached articles are cleared before the new
        // response is stored. A normal fetch only adds the new response to what is already cached.
        if (forceRemote) {
            loadTopics(targetTopics)
        }
        disk.storeArticles(data, dto)
    }
}
