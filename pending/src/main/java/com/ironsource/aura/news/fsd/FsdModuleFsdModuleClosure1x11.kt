package com.ironsource.aura.news.fsd

import com.ironsource.aura.news.fsd.experience.resolver.OptInUrlResolverImpl
import org.koin.core.scope.Scope
import yj.a_2

/**
 * Definition for resolving [OptInUrlResolverImpl] instance.
 */
internal object FsdModuleFsdModuleClosure1x11 : (Scope, a_2) -> OptInUrlResolverImpl {
    override fun invoke(scope: Scope, parameters: a_2): OptInUrlResolverImpl =
        OptInUrlResolverImpl(
            preferences = scope.get(),
            config = scope.get(),
            urlGenerator = scope.get(a1.a_2.s("OPT_IN_FSD_URL_GENERATOR"))
        )
}
