package app.articles

import com.ironsource.aura.news.data.articles.entities.NotificationArticleDTO

// The notification article as the content server sent it
sealed class ArticleResponse {
    data class Success(val data: NotificationArticleDTO) : ArticleResponse()
    data class Failure(val reason: Throwable) : ArticleResponse()
}
