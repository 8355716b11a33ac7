/*
 * Handles a tap on the articles list's load-more control. It puts the fragment's pagination scroll
 * listener and adapter into a loading state, then hands a new loadMore task for the fragment's
 * view model to aj.b_2.k.
 */
package com.ironsource.aura.news.presentation.articles;

import android.view.View;

import news.articles.listeners.PaginationScrollListener;

public final class ArticlesLoadMoreListener implements View.OnClickListener {

  public final ArticlesFragment fragment;

  public ArticlesLoadMoreListener(ArticlesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    ArticlesFragment fragment = this.fragment;
    // Resume pagination and show the loading state before requesting the next page
    PaginationScrollListener scrollListener = fragment.scrollListener;
    scrollListener.hasMore = true;
    scrollListener.loading = true;
    fragment.adapter.setProgressVisible(true);
    fragment.getArticlesViewModel().loadMore();
  }
}
