/*
 * Builds KronosFSDConfig from the context and config provider found in scope. It is registered as
 * the FsdConfig factory, so every lookup yields a new config object.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [KronosFSDConfig] instance.
 */
internal object FsdModuleFsdModuleClosure1x3 : (Scope, ParametersHolder) -> KronosFSDConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KronosFSDConfig =
        KronosFSDConfig(
            context = scope.get(),
            configProvider = scope.get(),
        )
}
