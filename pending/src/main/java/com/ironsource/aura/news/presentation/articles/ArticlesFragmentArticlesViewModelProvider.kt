/*
 * Returns an ArticlesViewModel from f_2.s, passing the callbacks, the ArticlesViewModel class, the
 * a_2 owner factory and the optional parameters factory, which defaults to null.
 */
package com.ironsource.aura.news.presentation.articles

import android.content.ComponentCallbacks
import com.google.gson.internal.f_2
import pj.a_2

internal class ArticlesFragmentArticlesViewModelProvider(
  private val callbacks: ComponentCallbacks,
  private val ownerProvider: Function0<a_2>,
  val parameters: Function0<Any?>? = null
) : Function0<ArticlesViewModel> {
  override fun invoke(): ArticlesViewModel {
    val viewModel: ArticlesViewModel = f_2.s(callbacks, null, ArticlesViewModel::class, ownerProvider, parameters)
    return viewModel
  }
}
