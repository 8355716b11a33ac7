/*
 * Handles a tap on the For You feed's load-more control. It puts the fragment's pagination scroll
 * listener and adapter into a loading state, then hands a new loadMore task for the fragment's
 * view model, with its dataContext, to aj.b_2.k.
 */
package com.ironsource.aura.news.presentation.foryou;

import android.view.View;

import news.articles.listeners.PaginationScrollListener;

public final class ForYouLoadMoreListener implements View.OnClickListener {

  public final ForYouFragment fragment;

  public ForYouLoadMoreListener(ForYouFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    ForYouFragment fragment = this.fragment;
    // Resume pagination and show the loading state before requesting the next page
    PaginationScrollListener scrollListener = fragment.endlessScrollListener;
    scrollListener.hasMore = true;
    scrollListener.loading = true;
    fragment.articlesAdapter.setProgressVisible(true);
    fragment.getViewModel().loadMore();
  }
}
