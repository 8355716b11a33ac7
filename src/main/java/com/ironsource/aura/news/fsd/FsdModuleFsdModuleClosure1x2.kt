/*
 * Builds FsdConfigHolder, imported as FsdConfigLoader, from two dependencies resolved by type.
 * fsdModule binds it as the FsdConfigProvider single, so one holder is shared.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import fsd3.FsdConfigHolder as FsdConfigLoader
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [FsdConfigLoader] instance.
 */
internal object FsdModuleFsdModuleClosure1x2 : (Scope, ParametersHolder) -> FsdConfigLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdConfigLoader =
        FsdConfigLoader(
            scope.get(),
            scope.get(),
        )
}
