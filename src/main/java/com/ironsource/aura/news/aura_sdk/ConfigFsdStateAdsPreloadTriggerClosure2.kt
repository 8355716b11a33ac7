/*
 * Sets FsdStatePreloadAdsTrigger.NONE as the default for the given Config; the companion holds a
 * single shared instance of this stateless closure.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.news.fsd.FsdStatePreloadAdsTrigger

internal class ConfigFsdStateAdsPreloadTriggerClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(FsdStatePreloadAdsTrigger.NONE)

	companion object {
		val instance = ConfigFsdStateAdsPreloadTriggerClosure2()
	}
}
