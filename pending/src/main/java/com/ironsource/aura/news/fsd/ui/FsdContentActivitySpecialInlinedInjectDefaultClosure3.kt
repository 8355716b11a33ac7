package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import app.value.ValueSource
import injection.ContainerAccess
import qualified.QualifiedDependency

class FsdContentActivitySpecialInlinedInjectDefaultClosure3(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ValueSource?,
    parameters: (() -> Any?)?
) : () -> QualifiedDependency {
    override fun invoke(): QualifiedDependency {
        return ContainerAccess.containerOf(callbacks).get(
            QualifiedDependency::class,
            qualifier,
            null
        )
    }
}
