/*
 * Resolves an AnalyticsPrefCache from the dependency scope of the stored component each time
 * invoke runs, passing null for the other two lookup arguments.
 */
package com.ironsource.aura.news.presentation.foryou

import prefs.AnalyticsPrefCache
import android.content.ComponentCallbacks
import di.dependencyScope
import functions.ZeroArgFunction
import app.value.ValueSource

// Lazily resolves the AnalyticsPrefCache dependency.
class ForYouFragmentSpecialInjectDefault1 : ZeroArgFunction<AnalyticsPrefCache?> {
    override fun invoke(): AnalyticsPrefCache? {
        // The !! throws NullPointerException when the constructor was given a null component.
        return dependencyScope(callbacks!!).get<AnalyticsPrefCache>(
            AnalyticsPrefCache::class, null, null
        )
    }

    /**
     * Only callbacks is stored; valueSource and parameters do not affect the lookup.
     */
    constructor(callbacks: ComponentCallbacks?, valueSource: ValueSource?, parameters: ZeroArgFunction<*>?) {
        this.callbacks = callbacks
    }

    /**
     * Set once by the constructor and read on every invoke.
     */
    private var callbacks: ComponentCallbacks? = null
}
