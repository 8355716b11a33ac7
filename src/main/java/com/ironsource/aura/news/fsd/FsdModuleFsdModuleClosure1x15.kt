/*
 * Koin factory definition that builds a new VariantResolver on each lookup, passing one dependency
 * resolved by type and ignoring parameters.
 */
package com.ironsource.aura.news.fsd

import app.fsd2.VariantResolver
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [VariantResolver] instance.
 */
internal object FsdModuleFsdModuleClosure1x15 : (Scope, ParametersHolder) -> VariantResolver {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VariantResolver =
        VariantResolver(
            scope.get()
        )
}
