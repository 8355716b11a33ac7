/*
 * Resolves an ImagesUtils from the stored component's dependency scope on each invoke, passing
 * null for the other two lookup arguments.
 */
package com.ironsource.aura.news.presentation.foryou

import android.content.ComponentCallbacks
import com.ironsource.aura.news.utils.ImagesUtils
import di.dependencyScope
import functions.ZeroArgFunction
import app.value.ValueSource

// Lazily resolves the ImagesUtils dependency.
class ForYouFragmentSpecialInjectDefault5 : ZeroArgFunction<ImagesUtils?> {
    override fun invoke(): ImagesUtils? {
        // The !! throws NullPointerException if the component given at construction was null.
        return dependencyScope(callbacks!!).get(
            ImagesUtils::class,
            null,
            null
        )
    }

    /**
     * Stores callbacks alone; valueSource and parameters do not reach the lookup.
     */
    constructor(callbacks: ComponentCallbacks?, valueSource: ValueSource?, parameters: ZeroArgFunction<*>?) {
        this.callbacks = callbacks
    }

    private var callbacks: ComponentCallbacks? = null
}
