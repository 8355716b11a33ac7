/*
 * Handles the Next tap on the onboarding interests screen. It first reports a "next" click through
 * the fragment, then hands a new createNewsFeed task for the fragment's view model to aj.b_2.k.
 */
package com.ironsource.aura.news.presentation.onboarding.interests;

import android.view.View;

public final class InterestsNextClickListener implements View.OnClickListener {

  public final InterestsFragment fragment;

  public InterestsNextClickListener(InterestsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    InterestsFragment fragment = this.fragment;
    fragment.reportClick("next");
    InterestsViewModel model = fragment.getViewModel();
    aj.b_2.k(b1.c_2.z(model), null, null, new InterestsViewModel$createNewsFeed$1(model, null), 3, null);
  }
}
