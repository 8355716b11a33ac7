/*
 * Koin factory definition that builds a new FallbackDeviceAgeProvider on each lookup from one
 * dependency resolved by type, ignoring the passed parameters.
 */
package com.ironsource.aura.news.fsd

import fsd.deviceage.FallbackDeviceAgeProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [FallbackDeviceAgeProvider] instance.
 */
internal object FsdModuleFsdModuleClosure1x16 : (Scope, ParametersHolder) -> FallbackDeviceAgeProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FallbackDeviceAgeProvider =
        FallbackDeviceAgeProvider(
            scope.get()
        )
}
