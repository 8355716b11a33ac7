/*
 * Koin definition for OptInUrlResolverImpl, registered as the OptInUrlResolver single. The URL
 * generator is looked up under the OPT_IN_FSD_URL_GENERATOR qualifier, so a binding with that name
 * must exist.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.news.fsd.experience.resolver.OptInUrlResolverImpl
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [OptInUrlResolverImpl] instance.
 */
internal object FsdModuleFsdModuleClosure1x11 : (Scope, ParametersHolder) -> OptInUrlResolverImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OptInUrlResolverImpl =
        OptInUrlResolverImpl(
            fsdPreferences = scope.get(),
            fsdConfigProvider = scope.get(),
            urlGenerator = scope.get(named("OPT_IN_FSD_URL_GENERATOR"))
        )
}
