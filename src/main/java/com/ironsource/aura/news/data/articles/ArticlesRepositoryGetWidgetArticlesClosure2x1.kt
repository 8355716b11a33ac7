/*
 * Identity function on String that returns its argument unchanged.
 */
package com.ironsource.aura.news.data.articles

internal object ArticlesRepositoryGetWidgetArticlesClosure2x1 : Function1<String, String> {
    override fun invoke(it: String) = it
}
