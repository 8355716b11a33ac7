/*
 * Builds an FcmTopicPreferences from one scope dependency. fsdModule registers this same
 * definition for both ExperienceTopicProvider and OptInTopicProvider, each as a factory.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import fsd.topics.FcmTopicPreferences as FsdTopicPrefixProviderImpl
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [FsdTopicPrefixProviderImpl] instance.
 */
internal object FsdModuleFsdModuleClosure1x7 : (Scope, ParametersHolder) -> FsdTopicPrefixProviderImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdTopicPrefixProviderImpl =
        FsdTopicPrefixProviderImpl(
            scope.get()
        )
}
