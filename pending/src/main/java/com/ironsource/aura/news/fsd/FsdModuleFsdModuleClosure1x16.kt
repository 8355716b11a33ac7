package com.ironsource.aura.news.fsd

import fsd.deviceage.FallbackDeviceAgeProvider
import org.koin.core.scope.Scope
import yj.a_2

/**
 * Definition for resolving [FallbackDeviceAgeProvider] instance.
 */
internal object FsdModuleFsdModuleClosure1x16 : (Scope, a_2) -> FallbackDeviceAgeProvider {
    override fun invoke(scope: Scope, parameters: a_2): FallbackDeviceAgeProvider =
        FallbackDeviceAgeProvider(
            preferences = scope.get()
        )
}
