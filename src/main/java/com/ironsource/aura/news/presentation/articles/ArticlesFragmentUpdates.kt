/*
 * Rebuilds the fragment's adapter feed from articles on ITEMS_ADDED or REFRESH_ALL, differing only
 * in the flag passed to setItems.
 */
package com.ironsource.aura.news.presentation.articles

import com.ironsource.aura.news.presentation.articles.adapter.diff.ArticlesAdapterDiffUtil

internal suspend fun ArticlesFragment.updateItems(response: ArticlesAdapterDiffUtil.Response) {
    when (response) {
        ArticlesAdapterDiffUtil.Response.ITEMS_ADDED -> {
            adapter.setItems(adapterItemsOrganizer.buildFeed(articles), false)
        }
        ArticlesAdapterDiffUtil.Response.REFRESH_ALL -> {
            adapter.setItems(adapterItemsOrganizer.buildFeed(articles), true)
        }
        // Any other response leaves the adapter items as they are
        else -> {}
    }
    // Cleared for every response, ignored ones included, so loading never stays flagged after an
    // update.
    scrollListener.loading = false
}
