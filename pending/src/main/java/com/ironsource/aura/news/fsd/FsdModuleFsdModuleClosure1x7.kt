package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import wa.FsdTopicPrefixProviderImpl
import yj.a_2

/**
 * Definition for resolving [FsdTopicPrefixProviderImpl] instance.
 */
internal object FsdModuleFsdModuleClosure1x7 : (Scope, a_2) -> FsdTopicPrefixProviderImpl {
    override fun invoke(scope: Scope, parameters: a_2): FsdTopicPrefixProviderImpl =
        FsdTopicPrefixProviderImpl(
            preferences = scope.get()
        )
}
