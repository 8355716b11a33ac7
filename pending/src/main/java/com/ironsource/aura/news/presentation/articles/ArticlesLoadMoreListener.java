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
    PaginationScrollListener scrollListener = fragment.paginationScrollListener;
    scrollListener.isLastPage = false;
    scrollListener.isLoading = true;
    fragment.adapter.setLoading(true);
    ArticlesViewModel model = fragment.getViewModel();
    // The task is given the model's dataContext and is created only after the flags above are set.
    aj.b_2.k(b1.c_2.z(model), model.dataContext, null, new ArticlesViewModel$loadMore$1(model, null), 2, null);
  }
}
