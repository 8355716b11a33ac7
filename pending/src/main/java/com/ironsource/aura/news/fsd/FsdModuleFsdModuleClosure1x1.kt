package com.ironsource.aura.news.fsd

import fsd.FsdController
import org.koin.core.scope.Scope
import yj.a_2

/**
 * Definition for resolving [FsdController] instance.
 * Since [FsdController] is a singleton (object), this definition returns the existing singleton instance.
 */
internal object FsdModuleFsdModuleClosure1x1 : (Scope, a_2) -> FsdController {
    override fun invoke(scope: Scope, parameters: a_2): FsdController = FsdController
}
