/*
 * Sets a one-element default list holding "gam" for the given Config; the companion keeps one
 * stateless, reusable instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigEnabledAdProvidersClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(
		listOf("gam")
	)

	companion object {
		val instance = ConfigEnabledAdProvidersClosure2()
	}
}
