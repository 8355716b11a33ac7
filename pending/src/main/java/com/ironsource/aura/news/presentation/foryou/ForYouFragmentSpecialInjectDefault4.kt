/*
 * Resolves an ArticlesDiffer from the dependency scope of the stored component on each invoke,
 * passing null for the other two lookup arguments.
 */
package com.ironsource.aura.news.presentation.foryou

import android.content.ComponentCallbacks
import news.articles.ArticlesDiffer
import di.dependencyScope
import functions.ZeroArgFunction
import app.value.ValueSource

// Lazily resolves the ArticlesDiffer dependency.
class ForYouFragmentSpecialInjectDefault4 : ZeroArgFunction<ArticlesDiffer?> {
    override fun invoke(): ArticlesDiffer? {
        // The !! throws NullPointerException if the constructor received a null component.
        return dependencyScope(callbacks!!).get(
            ArticlesDiffer::class,
            null,
            null
        )
    }

    /**
     * Only callbacks is stored; the other two arguments are not used by invoke.
     */
    constructor(callbacks: ComponentCallbacks?, valueSource: ValueSource?, parameters: ZeroArgFunction<*>?) {
        this.callbacks = callbacks
    }

    private var callbacks: ComponentCallbacks? = null
}
