package app.articles

import com.ironsource.aura.news.data.articles.entities.WidgetArticlesDTO

// The widget articles as the content server sent them
sealed class WidgetArticleResponse {
    data class Success(val data: WidgetArticlesDTO) : WidgetArticleResponse()
    data class Failure(val reason: Throwable) : WidgetArticleResponse()
}
