/*
 * Click handler for a highlights article view. It wraps the article and the adapter's topic into a
 * HighlightsArticleItem and reports it, with the bound position, to the adapter's listener.
 */
package com.ironsource.aura.news.presentation.articles.adapter

import android.view.View
import com.ironsource.aura.news.data.articles.entities.Article
import app.common.list.ArticleListItem

internal class HighlightsArticlesAdapterOnBindViewHolderClosure(
    private val adapter: HighlightsArticlesAdapter,
    private val position: Int,
    private val article: Article
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.listener.onItemClick(
            position,
            ArticleListItem.ArticleItem.HighlightsArticleItem(
                article,
                adapter.topic
            )
        )
    }
}
