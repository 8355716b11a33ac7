/*
 * Resolves a QualifiedDependency lazily from the Koin container reached through the held
 * ComponentCallbacks, each time the closure is invoked.
 */
package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import manipulation.SessionIdManipulator as QualifiedDependency

class FsdContentActivitySpecialInlinedInjectDefaultClosure3(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : () -> QualifiedDependency {
    override fun invoke(): QualifiedDependency {
        // The stored qualifier is forwarded, and a null one selects the unnamed definition.
        return callbacks.getKoin().get(
            QualifiedDependency::class,
            qualifier,
            null
        )
    }
}
