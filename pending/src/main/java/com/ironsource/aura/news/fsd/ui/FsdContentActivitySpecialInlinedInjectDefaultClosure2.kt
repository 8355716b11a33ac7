package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import app.value.ValueSource
import com.ironsource.aura.news.analytics.session.SessionManager
import injection.ContainerAccess

class FsdContentActivitySpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    qualifier: ValueSource?,
    parameters: (() -> Any?)?
) : () -> SessionManager {
    override fun invoke(): SessionManager {
        return ContainerAccess.containerOf(callbacks).get(
            SessionManager::class,
            null,
            null
        )
    }
}
