/*
 * Returns an ImagesUtils looked up from a_2.n(callbacks) by class with null extra arguments,
 * repeating the lookup on every invoke.
 */
package com.ironsource.aura.news.presentation.articles

import android.content.ComponentCallbacks
import com.ironsource.aura.news.utils.ImagesUtils
import d8.a_2

internal class ArticlesFragmentImagesUtilsProvider(
  private val callbacks: ComponentCallbacks
) : Function0<ImagesUtils> {
  override fun invoke(): ImagesUtils {
    val instance: ImagesUtils = a_2.n(callbacks).a(ImagesUtils::class, null, null)
    return instance
  }
}
