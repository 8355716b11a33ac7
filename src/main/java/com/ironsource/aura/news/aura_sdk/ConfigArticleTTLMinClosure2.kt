/*
 * Configures a Long entry under the explicit key articleTTL, with default 15 and a minimum
 * constraint of 1, so the default already meets the bound.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.constraint.setMinValue

internal class ConfigArticleTTLMinClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) {
		config.setKey("articleTTL")
		// Written as 15L so the default has the same Long type as the minimum value of 1L.
		config.setDefault(15L)
		config.setMinValue(1L)
	}

	companion object {
		val instance = ConfigArticleTTLMinClosure2()
	}
}
