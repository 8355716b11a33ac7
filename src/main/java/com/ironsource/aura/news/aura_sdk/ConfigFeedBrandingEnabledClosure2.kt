/*
 * Sets true as the default of the Config it is given; the class holds no state, so its one
 * companion instance can be shared.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigFeedBrandingEnabledClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(true)

	companion object {
		val instance = ConfigFeedBrandingEnabledClosure2()
	}
}
