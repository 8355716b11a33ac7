/*
 * Logs every lifecycle event of whatever owner it is added to, under the "LifeCycle" Timber tag
 * with the given tag as prefix, for example "Main: onStart".
 */
package com.ironsource.aura.news.presentation.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class TimberLifecycleLogger(private val tag: String) : LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
  fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    Timber.tag("LifeCycle").d(tag + ": " + when (event) {
      Lifecycle.Event.ON_CREATE -> "onCreate"
      Lifecycle.Event.ON_START -> "onStart"
      Lifecycle.Event.ON_RESUME -> "onResume"
      Lifecycle.Event.ON_PAUSE -> "onPause"
      Lifecycle.Event.ON_STOP -> "onStop"
      Lifecycle.Event.ON_DESTROY -> "onDestroy"
      Lifecycle.Event.ON_ANY -> "onAny"
    })
  }

}
