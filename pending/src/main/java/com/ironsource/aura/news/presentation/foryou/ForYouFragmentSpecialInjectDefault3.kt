/*
 * Resolves a FeedBuilder from the stored component's dependency scope. Unlike the lookups that
 * pass no parameters, it forwards the parameters function given at construction.
 */
package com.ironsource.aura.news.presentation.foryou

import android.content.ComponentCallbacks
import di.dependencyScope
import app.news.feed.FeedBuilder
import functions.ZeroArgFunction
import app.value.ValueSource

// Lazily resolves the FeedBuilder dependency, passing on the given parameters.
class ForYouFragmentSpecialInjectDefault3 : ZeroArgFunction<FeedBuilder?> {
    override fun invoke(): FeedBuilder? {
        // The !! throws NullPointerException on a null component. The parameters are passed as
        // given, and may be null.
        return dependencyScope(callbacks!!).get(
            FeedBuilder::class,
            null,
            parameters
        )
    }

    /**
     * Stores callbacks and parameters, which are read again on every invoke; valueSource is not
     * kept.
     */
    constructor(callbacks: ComponentCallbacks?, valueSource: ValueSource?, parameters: ZeroArgFunction<*>?) {
        this.callbacks = callbacks
        this.parameters = parameters
    }

    private var callbacks: ComponentCallbacks? = null
    private var parameters: ZeroArgFunction<*>? = null
}
