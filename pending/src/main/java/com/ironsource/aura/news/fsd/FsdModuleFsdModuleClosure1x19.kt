package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import app.fsd.FsdExperienceChannels
import yj.a_2

internal object FsdModuleFsdModuleClosure1x19 : (Scope, a_2) -> FsdExperienceChannels {
    override fun invoke(scope: Scope, parameters: a_2): FsdExperienceChannels =
        FsdExperienceChannels(fsdConfigProvider = scope.get())
}
