/*
 * Article list states: loading, empty, or loaded articles plus whether more exist.
 */
package articles

import com.ironsource.aura.news.data.articles.entities.Article

sealed class NewsState {
    object Loading : NewsState()
    object Empty : NewsState()
    data class DataUpdated(val articles: List<Article>, val moreArticles: Boolean) : NewsState()
}
