package app.articles

import com.ironsource.aura.news.data.articles.entities.Article

// The articles of a widget batch
sealed class WidgetArticlesResult {
    data class Success(val articles: List<Article>) : WidgetArticlesResult()
    data class Failure(val throwable: Throwable) : WidgetArticlesResult()
}
