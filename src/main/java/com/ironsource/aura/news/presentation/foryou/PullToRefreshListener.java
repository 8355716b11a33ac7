/*
 * Handles a pull-to-refresh gesture on the For You screen. It records an analytics event, drops
 * any snackbar the fragment holds, and then hands a refreshData task for its view model, with the
 * model's dataContext, to aj.b_2.k.
 */
package com.ironsource.aura.news.presentation.foryou;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import events.AnalyticsEvent2;

public final class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final ForYouFragment fragment;

  public PullToRefreshListener(ForYouFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    ForYouFragment fragment = this.fragment;
    fragment.trackEvent(new AnalyticsEvent2("user pull to refresh", true, true, null));
    BaseTransientBottomBar snackbar = fragment.snackbar;
    if (snackbar != null) {
      snackbar.dismiss();
    }
    // The field is cleared even when it was already null, so a later refresh never reaches a
    // snackbar left over from an earlier one.
    fragment.snackbar = null;
    fragment.getViewModel().refreshData();
  }
}
