/*
 * Implements ArticlesApi by forwarding each of its three requests to the injected NewsApi service
 * and turning the outcome into a result value rather than a thrown error. Each method passes its
 * arguments through to the service call. Widget and topic requests substitute an empty map for
 * null extra parameters. Any Exception from the service is caught and wrapped in the matching
 * Failure type. The class holds no state besides the service, so the methods can be called in any
 * order.
 */
package com.ironsource.aura.news.data.articles

import app.articles.ArticleResponse
import app.articles.ArticlesApi
import app.articles.ArticlesResult
import app.articles.WidgetArticleResponse
import logging.Logger
import news.api.NewsApi

internal class ArticlesRemoteDataSource(private val articlesService: NewsApi) : ArticlesApi {

    /**
     * The service call takes the arguments in a different order from this signature, with
     * topicList first and nbOfData third, so a change on either side must keep the mapping
     * aligned.
     */
    override suspend fun fetchArticles(appId: String,
                                           language: String,
                                           topicList: String?,
                                           country: String?,
                                           providers: String?,
                                           nbOfData: Int,
                                           region: String,
                                           extraParams: Map<String, String>?): WidgetArticleResponse =
        try {
            // The success log is chained with also, so it runs only after the service returns
            // normally; a thrown exception skips it and yields Failure carrying that exception.
            WidgetArticleResponse.Success(articlesService.fetchWidgetNotifications(topicList,
                    language,
                    nbOfData,
                    country,
                    providers,
                    region,
                    extraParams ?: emptyMap()))
                    .also { Logger.log("received widgetArticlesDTO") }
        } catch (e: Exception) {
            WidgetArticleResponse.Failure(e)
        }

    override suspend fun fetchTopicArticles(appId: String,
                                                language: String,
                                                articleIdentifier: String,
                                                country: String?,
                                                providers: String?,
                                                region: String,
                                                extraParams: Map<String, String>?): ArticleResponse {
        // Unlike fetchArticles, this logs the identifier before the call, so a log entry appears
        // even when the request then fails.
        Logger.log("Fetching notification article: $articleIdentifier")
        return try {
            ArticleResponse.Success(articlesService.fetchNotificationArticles(articleIdentifier,
                    language,
                    country,
                    providers,
                    region,
                    extraParams ?: emptyMap()))
                    .also { Logger.log("received articleServer") }
        } catch (e: Exception) {
            ArticleResponse.Failure(e)
        }
    }

    /**
     * Every service argument except partnerPackage is read from data. data.extraParams is non-null
     * by its type, so unlike the other two methods no empty-map fallback is applied.
     */
    override suspend fun fetchPage(appId: String,
                                     data: RequestData,
                                     partnerPackage: String): ArticlesResult {
        Logger.log("Fetching from remote: $data")
        return try {
            ArticlesResult.Success(articlesService.fetchArticles(data.articlesPerTopic,
                    data.topics,
                    data.offset,
                    data.msnTopArticles,
                    data.market,
                    data.timeStamp,
                    partnerPackage,
                    data.providers,
                    data.extraParams))
                    .also { Logger.log("received articlesDto") }
        } catch (e: Exception) {
            // Any Exception from the service call ends up here, so callers must check for Failure
            // rather than catch.
            ArticlesResult.Failure(e)
        }
    }
}
