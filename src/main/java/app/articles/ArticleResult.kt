package app.articles

import com.ironsource.aura.news.data.articles.entities.Article

// The one article of a notification
sealed class ArticleResult {
    data class Success(val article: Article) : ArticleResult()
    data class Failure(val error: Throwable) : ArticleResult()
}
