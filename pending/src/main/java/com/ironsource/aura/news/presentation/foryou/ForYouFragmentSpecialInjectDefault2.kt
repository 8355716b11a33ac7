/*
 * Resolves a ConfigProvider from the dependency scope of the stored component each time invoke
 * runs, with null for the other two lookup arguments.
 */
package com.ironsource.aura.news.presentation.foryou

import android.content.ComponentCallbacks
import aura.config.ConfigProvider
import di.dependencyScope
import functions.ZeroArgFunction
import app.value.ValueSource

// Lazily resolves the ConfigProvider dependency.
class ForYouFragmentSpecialInjectDefault2 : ZeroArgFunction<ConfigProvider?> {
    override fun invoke(): ConfigProvider? {
        // The !! throws NullPointerException if a null component was passed in.
        return dependencyScope(callbacks!!).get<ConfigProvider>(
            ConfigProvider::class, null, null
        )
    }

    /**
     * Keeps only callbacks; valueSource and parameters play no part in the lookup.
     */
    constructor(callbacks: ComponentCallbacks?, valueSource: ValueSource?, parameters: ZeroArgFunction<*>?) {
        this.callbacks = callbacks
    }

    private var callbacks: ComponentCallbacks? = null
}
