/*
 * Reacts to navigation events for the For You screen. A Refresh event hands a new refreshWeather
 * task for the fragment's view model, with the model's weatherContext, to aj.b_2.k.
 */
package com.ironsource.aura.news.presentation.foryou;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import events.NavigationViewModel;

public final class WeatherObserver implements Observer {

  public final ForYouFragment fragment;

  public WeatherObserver(ForYouFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    ForYouFragment fragment = this.fragment;
    // Every value that reaches this observer is cast to Event2, and Idle or any other event starts
    // no work.
    NavigationViewModel.Event2 event = (NavigationViewModel.Event2) obj;
    if (Intrinsics.areEqual(event, NavigationViewModel.Event2.Refresh.INSTANCE)) {
      fragment.getViewModel().refreshWeather();
    } else {
      Intrinsics.areEqual(event, NavigationViewModel.Event2.Idle.INSTANCE);
    }
  }
}
