package app.articles

import com.ironsource.aura.news.data.articles.RequestData

interface ArticlesApi {
    suspend fun fetchArticles(installationId: String, market: String, topicIds: String?, requestedArtIds: String?, shownArtIds: String?, limit: Int, feedId: String, extraParams: Map<String, String>?): WidgetArticleResponse

    suspend fun fetchPage(installationId: String, data: RequestData, feedId: String): ArticlesResult

    suspend fun fetchTopicArticles(installationId: String, market: String, topicIds: String, requestedArtIds: String?, shownArtIds: String?, feedId: String, extraParams: Map<String, String>?): ArticleResponse
}
