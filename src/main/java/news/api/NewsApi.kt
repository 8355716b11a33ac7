/*
 * Declares the Retrofit endpoints for news content: two notification queries that share one path
 * but decode into widget or notification DTOs, and a paged article feed. Every call takes a market
 * and brand id plus a free-form map of extra query parameters, and nullable arguments are left out
 * of the URL when null.
 */
package news.api

import com.ironsource.aura.news.data.articles.entities.ArticlesDTO
import com.ironsource.aura.news.data.articles.entities.NotificationArticleDTO
import com.ironsource.aura.news.data.articles.entities.WidgetArticlesDTO
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NewsApi {
    /**
     * Unlike fetchNotificationArticles on the same path, topics may be null here and a limit caps
     * the result.
     */
    @GET("api/notifications/getNotificationByTopics")
    suspend fun fetchWidgetNotifications(
        @Query("topics") topics: String?,
        @Query("market") market: String,
        @Query("limit") limit: Int,
        @Query("providers") whiteListProviders: String?,
        @Query("excludeArticleIds") excludeArticleIds: String?,
        @Query("brid") brandId: String,
        @QueryMap extraParams: Map<String, String>
    ): WidgetArticlesDTO

    @GET("api/articles")
    suspend fun fetchArticles(
        @Query("articlesPerTopic") articlesPerTopic: Int,
        @Query("topics") topics: String,
        @Query("offset") offset: Int?,
        @Query("msnTopArticles") msnTopArticles: Int?,
        @Query("market") market: String,
        @Query("timestamp") timestamp: Long?,
        @Query("brid") brandId: String,
        @Query("providers") whiteListProviders: String?,
        @QueryMap extraParams: Map<String, String>
    ): ArticlesDTO

    @GET("api/notifications/getNotificationByTopics")
    suspend fun fetchNotificationArticles(
        @Query("topics") topics: String,
        @Query("market") market: String,
        @Query("providers") whiteListProviders: String?,
        @Query("excludeArticleIds") excludeArticleIds: String?,
        @Query("brid") brandId: String,
        @QueryMap extraParams: Map<String, String>
    ): NotificationArticleDTO
}
