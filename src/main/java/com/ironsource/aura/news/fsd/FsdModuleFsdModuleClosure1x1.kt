package com.ironsource.aura.news.fsd

import fsd.FsdController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [FsdController] instance.
 * Since [FsdController] is a singleton (object), this definition returns the existing singleton instance.
 */
internal object FsdModuleFsdModuleClosure1x1 : (Scope, ParametersHolder) -> FsdController {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdController = FsdController.INSTANCE
}
