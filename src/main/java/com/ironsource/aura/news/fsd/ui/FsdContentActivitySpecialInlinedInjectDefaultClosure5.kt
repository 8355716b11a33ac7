/*
 * Resolves the ConfigProvider lazily from the Koin container behind the held ComponentCallbacks,
 * once per invocation.
 */
package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import aura.config.ConfigProvider
import org.koin.android.ext.android.getKoin

class FsdContentActivitySpecialInlinedInjectDefaultClosure5(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : () -> ConfigProvider {
    override fun invoke(): ConfigProvider {
        // With a null qualifier and null parameters, the unnamed ConfigProvider definition is
        // used.
        return callbacks.getKoin().get(
            ConfigProvider::class,
            null,
            null
        )
    }
}
