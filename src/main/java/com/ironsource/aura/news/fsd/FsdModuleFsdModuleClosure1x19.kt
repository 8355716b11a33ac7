/*
 * Koin factory definition that builds a new FsdExperienceChannels from one scope dependency.
 * TopicControllerImpl's definition requests this type explicitly.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import app.fsd.FsdExperienceChannels
import org.koin.core.parameter.ParametersHolder

internal object FsdModuleFsdModuleClosure1x19 : (Scope, ParametersHolder) -> FsdExperienceChannels {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdExperienceChannels =
        FsdExperienceChannels(scope.get())
}
