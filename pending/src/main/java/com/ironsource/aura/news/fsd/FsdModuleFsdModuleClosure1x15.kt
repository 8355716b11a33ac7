package com.ironsource.aura.news.fsd

import eb.VariantResolver
import org.koin.core.scope.Scope
import yj.a_2

/**
 * Definition for resolving [VariantResolver] instance.
 */
internal object FsdModuleFsdModuleClosure1x15 : (Scope, a_2) -> VariantResolver {
    override fun invoke(scope: Scope, parameters: a_2): VariantResolver =
        VariantResolver(
            config = scope.get()
        )
}
