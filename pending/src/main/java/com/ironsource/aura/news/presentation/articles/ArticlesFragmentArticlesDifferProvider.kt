/*
 * Returns an ArticlesDiffer looked up from a_2.n(callbacks) by class with null extra arguments; no
 * instance is kept, so every invoke asks again.
 */
package com.ironsource.aura.news.presentation.articles

import android.content.ComponentCallbacks
import d8.a_2
import news.articles.ArticlesDiffer

internal class ArticlesFragmentArticlesDifferProvider(
  private val callbacks: ComponentCallbacks
) : Function0<ArticlesDiffer> {
  override fun invoke(): ArticlesDiffer {
    val instance: ArticlesDiffer = a_2.n(callbacks).a(ArticlesDiffer::class, null, null)
    return instance
  }
}
