/*
 * Chooses the experience resolver by flow type: for example, parametersOf(FlowType.OptIn) yields
 * FsdOptInExperienceResolver. Registered as a factory, so each lookup builds a new resolver.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.service.FlowType
import resolver.FSDExperienceResolver
import com.ironsource.aura.news.fsd.experience.resolver.FsdContentExperienceResolver
import com.ironsource.aura.news.fsd.experience.resolver.FsdOptInExperienceResolver
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Creates either [FsdContentExperienceResolver] or [FsdOptInExperienceResolver]
 * based on the [FlowType] passed as the first parameter.
 */
internal object FsdModuleFsdModuleClosure1x14 : (Scope, ParametersHolder) -> FSDExperienceResolver {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FSDExperienceResolver {
        // Destructuring reads the first lookup parameter as a FlowType, so the caller must supply
        // it.
        val (flowType: FlowType) = parameters
        // The when is used as an expression with no else, so any new FlowType value needs its own
        // branch here before this compiles.
        return when (flowType) {
            FlowType.Content -> {
                // The content flow uses the generator qualified FSD_URL_GENERATOR, a different
                // binding from the opt-in generator that OptInUrlResolverImpl takes.
                FsdContentExperienceResolver(
                    config = scope.get(),
                    urlGenerator = scope.get(named("FSD_URL_GENERATOR"))
                )
            }
            // The opt-in flow hands URL building to the OptInUrlResolver single.
            FlowType.OptIn -> {
                FsdOptInExperienceResolver(config = scope.get(), optInUrlResolver = scope.get())
            }
        }
    }
}
