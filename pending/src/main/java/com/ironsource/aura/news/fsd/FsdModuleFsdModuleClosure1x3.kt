package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import yj.a_2

/**
 * Definition for resolving [KronosFSDConfig] instance.
 */
internal object FsdModuleFsdModuleClosure1x3 : (Scope, a_2) -> KronosFSDConfig {
    override fun invoke(scope: Scope, parameters: a_2): KronosFSDConfig =
        KronosFSDConfig(
            context = scope.get(),
            configProvider = scope.get(),
        )
}
