/*
 * Koin factory definition that builds a new FsdOptInChannels from one scope dependency.
 * TopicControllerImpl's definition requests this type explicitly.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import app.fsd.FsdOptInChannels
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [FsdOptInChannels] instance.
 */
internal object FsdModuleFsdModuleClosure1x20 : (Scope, ParametersHolder) -> FsdOptInChannels {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdOptInChannels =
        FsdOptInChannels(scope.get())
}
