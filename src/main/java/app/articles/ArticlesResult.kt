package app.articles

import com.ironsource.aura.news.data.articles.entities.ArticlesDTO

// A page of articles as the content server sent it
sealed class ArticlesResult {
    data class Success(val data: ArticlesDTO) : ArticlesResult()
    data class Failure(val reason: Throwable) : ArticlesResult()
}
