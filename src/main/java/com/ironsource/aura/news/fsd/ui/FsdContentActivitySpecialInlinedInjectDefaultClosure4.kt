/*
 * Resolves an InterstitialPreloader lazily: each invocation asks the Koin container behind the
 * held ComponentCallbacks for it.
 */
package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import ad.preload.InterstitialPreloader
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

class FsdContentActivitySpecialInlinedInjectDefaultClosure4(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : () -> InterstitialPreloader {
    override fun invoke(): InterstitialPreloader {
        // The lookup passes no qualifier or parameters, so only the unnamed definition matches.
        return callbacks.getKoin().get(
            InterstitialPreloader::class,
            null,
            null
        )
    }
}
