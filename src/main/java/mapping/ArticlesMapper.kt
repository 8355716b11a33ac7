package mapping

import app.articles.TopicsArticlesData
import com.ironsource.aura.news.data.articles.entities.Article

/**
 * Gathers the pages of a feed: each mapped page adds its new articles after the ones kept so far,
 * and the whole list is returned with whether the page brought any (so more may follow).
 */
open class ArticlesMapper {
    private val articles = mutableListOf<Article>()

    open fun map(data: TopicsArticlesData): Pair<List<Article>, Boolean> {
        val page = data.articles.orEmpty()
        articles.addAll(page.filter { article -> articles.none { it.id == article.id } })
        return articles.toList() to page.isNotEmpty()
    }

    fun clear() = articles.clear()
}
