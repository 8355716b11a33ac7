package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import app.fsd.FsdOptInChannels
import yj.a_2

/**
 * Definition for resolving [FsdOptInChannels] instance.
 */
internal object FsdModuleFsdModuleClosure1x20 : (Scope, a_2) -> FsdOptInChannels {
    override fun invoke(scope: Scope, parameters: a_2): FsdOptInChannels =
        FsdOptInChannels(fsdConfigProvider = scope.get())
}
