package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import uc.FsdConfigLoader
import yj.a_2

/**
 * Definition for resolving [FsdConfigLoader] instance.
 */
internal object FsdModuleFsdModuleClosure1x2 : (Scope, a_2) -> FsdConfigLoader {
    override fun invoke(scope: Scope, parameters: a_2): FsdConfigLoader =
        FsdConfigLoader(
            context = scope.get(),
            configProvider = scope.get(),
        )
}
