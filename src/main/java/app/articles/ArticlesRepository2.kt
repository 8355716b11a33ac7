package app.articles

import com.ironsource.aura.news.data.articles.RequestData
import com.ironsource.aura.news.data.articles.entities.ArticlesDTO
import com.ironsource.aura.news.data.topics.Topic

interface ArticlesRepository2 {
    fun clear()

    suspend fun clear(topics: Set<Topic>)

    suspend fun getMostRecentTimestampOf(topics: Set<Topic>): Long?

    suspend fun getArticlesDTO(data: RequestData): ArticlesDTO

    suspend fun isAvailable(data: RequestData): Boolean

    suspend fun storeArticles(data: RequestData, articlesDTO: ArticlesDTO)
}
