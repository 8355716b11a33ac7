package widget.cache

import com.ironsource.aura.news.data.articles.entities.Article

// The queue of articles the home screen widget shows, oldest first
interface ArticleCache {
    fun saveArticles(articlesList: List<Article>)
    fun getArticles(): List<Article>
    fun popArticle(): Article?
    fun peekArticle(): Article?
    fun clear()
}
