/*
 * Koin definition that builds OptInMigrationStartup from three dependencies resolved by type
 * alone. It is registered as a single, so the instance is created once.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.startup.OptInMigrationStartup

/**
 * Definition for resolving [OptInMigrationStartup] instance.
 */
internal object FsdModuleFsdModuleClosure1x12 : (Scope, ParametersHolder) -> OptInMigrationStartup {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OptInMigrationStartup =
        OptInMigrationStartup(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
