/*
 * Sets false as the default of the Config it receives; the class keeps no state, so its one
 * companion instance can be reused.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigAdsEnabledClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(false)

	companion object {
		val instance = ConfigAdsEnabledClosure2()
	}
}
