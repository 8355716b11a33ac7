package app.articles

import com.ironsource.aura.news.data.topics.Topic

interface TopicsArticlesSource {
    fun clear()

    suspend fun fetchFilteredTopics(topics: Set<Topic>, itemsLimit: Int?, isRefresh: Boolean, extraParams: Map<String, String>?, providersWhiteList: String?): ArticlesResult2

    suspend fun fetchPagedTopics(topics: Set<Topic>, offset: Int, itemsLimit: Int?, extraParams: Map<String, String>?, providersWhiteList: String?): ArticlesResult2

    suspend fun fetchTopicsBatch(topics: Set<Topic>, articleIds: List<String>?, limit: Int, extraParams: Map<String, String>?): WidgetArticlesResult

    suspend fun fetchTopicsPage(topics: Set<Topic>, articleIds: List<String>?, extraParams: Map<String, String>?): ArticleResult

    suspend fun loadTopics(topics: Set<Topic>)
}
