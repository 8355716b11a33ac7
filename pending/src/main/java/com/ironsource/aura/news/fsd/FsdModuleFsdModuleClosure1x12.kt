package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import yj.a_2
import app.startup.OptInMigrationStartup

/**
 * Definition for resolving [OptInMigrationStartup] instance.
 */
internal object FsdModuleFsdModuleClosure1x12 : (Scope, a_2) -> OptInMigrationStartup {
    override fun invoke(scope: Scope, parameters: a_2): OptInMigrationStartup =
        OptInMigrationStartup(
            preferences = scope.get(),
            config = scope.get(),
            aura = scope.get()
        )
}
