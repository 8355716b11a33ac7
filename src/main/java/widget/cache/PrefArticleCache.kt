/*
 * Keeps the widget's article queue as one JSON string in shared preferences, written under the
 * home_screen_widget_articles_bucket key and read back through prefCache. Each operation parses
 * the whole list, so pop rewrites it minus its head.
 */
package widget.cache

import app.push.PrefsUtil
import prefs.AppState as AppStateImpl
import com.ironsource.aura.news.data.articles.entities.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Article cache for the home screen widget.
 */
class PrefArticleCache(
        private val prefCache: AppStateImpl,
        moshi: Moshi
) : ArticleCache {

    /**
     * Moshi needs the parameterized List<Article> type to decode the element type.
     */
    private val articlesAdapter: JsonAdapter<List<Article>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java))

    override fun saveArticles(articlesList: List<Article>) {
        val articlesJson = articlesAdapter.toJson(articlesList)
        PrefsUtil.putString(prefCache.store.preferences, "home_screen_widget_articles_bucket", articlesJson)
    }

    /**
     * An empty stored string, as written by clear, maps to an empty list; otherwise the JSON is
     * parsed and a null result throws.
     */
    override fun getArticles() = with(prefCache.getHomeScreenWidgetArticles()) {
        if (isEmpty()) {
            emptyList()
        } else {
            articlesAdapter.fromJson(this)!!
        }
    }

    /**
     * Returns the new head, not the removed article: from A, B, C it saves B, C and returns B, and
     * from a single article it returns null.
     */
    override fun popArticle(): Article? {
        prefCache.getHomeScreenWidgetArticles().let { articlesStr ->
            if (articlesStr.isNotEmpty()) {
                val articles = articlesAdapter.fromJson(articlesStr)?.toMutableList()
                if (articles != null && articles.isNotEmpty()) {
                    articles.removeAt(0)
                    saveArticles(articles)
                }
            }
        }
        return peekArticle()
    }

    override fun peekArticle() = prefCache.getHomeScreenWidgetArticles().let { articlesStr ->
        when {
            articlesStr.isEmpty() -> null
            else -> {
                val articles = articlesAdapter.fromJson(articlesStr)?.toMutableList()
                if (articles != null && articles.isNotEmpty()) {
                    articles[0]
                } else {
                    null
                }
            }
        }
    }

    override fun clear() {
        PrefsUtil.putString(prefCache.store.preferences, "home_screen_widget_articles_bucket", "")
    }
}
