/*
 * Wraps the callbacks' ViewModelStore and, if present, its SavedStateRegistryOwner in a new a_2 on
 * each invoke.
 */
package com.ironsource.aura.news.presentation.articles

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import pj.a_2

internal class ArticlesFragmentViewModelOwnerProvider(
  private val callbacks: ComponentCallbacks
) : Function0<a_2> {
  override fun invoke(): a_2 {
    // Hard cast throws ClassCastException unless callbacks is a ViewModelStoreOwner; the registry
    // cast below only yields null.
    val viewModelStoreOwner: ViewModelStoreOwner = callbacks as ViewModelStoreOwner
    val savedStateRegistryOwner: SavedStateRegistryOwner? = callbacks as? SavedStateRegistryOwner
    val viewModelStore: ViewModelStore = viewModelStoreOwner.viewModelStore
    return a_2(viewModelStore, savedStateRegistryOwner)
  }
}
