/*
 * Koin definition that builds FsdConfigProviderImpl, taking its config argument from the scope by
 * type alone and ignoring the passed parameters.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import uc.FsdConfigProviderImpl
import yj.a_2

/**
 * Koin definition for [FsdConfigProviderImpl].
 */
internal object FsdModuleFsdModuleClosure1x4 : (Scope, a_2) -> FsdConfigProviderImpl {
    override fun invoke(scope: Scope, parameters: a_2): FsdConfigProviderImpl =
        FsdConfigProviderImpl(
            config = scope.get()
        )
}
