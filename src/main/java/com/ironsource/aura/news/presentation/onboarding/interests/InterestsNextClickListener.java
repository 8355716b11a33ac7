/*
 * Handles the Next tap on the onboarding interests screen. It first reports a "next" click through
 * the fragment, then launches a new createNewsFeed task in the fragment's view model scope.
 */
package com.ironsource.aura.news.presentation.onboarding.interests;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InterestsNextClickListener implements View.OnClickListener {

  public final InterestsFragment fragment;

  public InterestsNextClickListener(InterestsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    InterestsFragment fragment = this.fragment;
    fragment.reportLeave("next");
    InterestsViewModel model = fragment.getViewModel();
    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InterestsViewModelCreateNewsFeedClosure(model));
  }
}
