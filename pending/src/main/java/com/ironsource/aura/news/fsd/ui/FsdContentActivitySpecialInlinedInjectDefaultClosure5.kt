package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import app.value.ValueSource
import aura.config.ConfigProvider
import injection.ContainerAccess

class FsdContentActivitySpecialInlinedInjectDefaultClosure5(
    private val callbacks: ComponentCallbacks,
    qualifier: ValueSource?,
    parameters: (() -> Any?)?
) : () -> ConfigProvider {
    override fun invoke(): ConfigProvider {
        return ContainerAccess.containerOf(callbacks).get(
            ConfigProvider::class,
            null,
            null
        )
    }
}
