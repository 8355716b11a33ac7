package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import ad.preload.InterstitialPreloader
import app.value.ValueSource
import injection.ContainerAccess

class FsdContentActivitySpecialInlinedInjectDefaultClosure4(
    private val callbacks: ComponentCallbacks,
    qualifier: ValueSource?,
    parameters: (() -> Any?)?
) : () -> InterstitialPreloader {
    override fun invoke(): InterstitialPreloader {
        return ContainerAccess.containerOf(callbacks).get(
            InterstitialPreloader::class,
            null,
            null
        )
    }
}
