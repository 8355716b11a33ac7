package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.news.fsd.experience.resolver.FsdContentExperienceResolver
import com.ironsource.aura.news.fsd.experience.resolver.FsdOptInExperienceResolver
import org.koin.core.scope.Scope
import yj.a_2

/**
 * Creates either [FsdContentExperienceResolver] or [FsdOptInExperienceResolver]
 * based on the [FlowType] passed as the first parameter.
 */
internal object FsdModuleFsdModuleClosure1x14 : (Scope, a_2) -> Any {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        val (flowType: FlowType) = parameters
        return when (flowType) {
            FlowType.Content -> {
                FsdContentExperienceResolver(
                    config = scope.get(),
                    urlGenerator = scope.get(a1.a_2.s("FSD_URL_GENERATOR"))
                )
            }
            FlowType.OptIn -> {
                FsdOptInExperienceResolver(config = scope.get(), urlGenerator = scope.get())
            }
        }
    }
}
