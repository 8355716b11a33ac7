/*
 * Sets an empty Map<Any, Any> as the Config's default; the companion keeps a single stateless
 * instance shared by all callers.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigEntryPointsAdUnitsClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(mapOf<Any, Any>())

	companion object {
		val instance = ConfigEntryPointsAdUnitsClosure2()
	}
}
