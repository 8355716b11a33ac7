/*
 * Supplies a SessionManager lazily: each invocation resolves it from the Koin container reached
 * through the held ComponentCallbacks.
 */
package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import com.ironsource.aura.news.analytics.session.SessionManager
import org.koin.android.ext.android.getKoin

class FsdContentActivitySpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : () -> SessionManager {
    override fun invoke(): SessionManager {
        // The lookup names neither qualifier nor parameters, so only the unnamed definition
        // matches.
        return callbacks.getKoin().get(
            SessionManager::class,
            null,
            null
        )
    }
}
