/*
 * Returns an AnalyticsPrefCache by asking a_2.n(callbacks) for that class with null extra
 * arguments; nothing is cached here, so each invoke repeats the lookup.
 */
package com.ironsource.aura.news.presentation.articles

import prefs.AnalyticsPrefCache
import android.content.ComponentCallbacks
import d8.a_2

internal class ArticlesFragmentAnalyticsPrefCacheProvider(
  private val callbacks: ComponentCallbacks
) : Function0<AnalyticsPrefCache> {
  override fun invoke(): AnalyticsPrefCache {
    val instance: AnalyticsPrefCache = a_2.n(callbacks).a(AnalyticsPrefCache::class, null, null)
    return instance
  }
}
