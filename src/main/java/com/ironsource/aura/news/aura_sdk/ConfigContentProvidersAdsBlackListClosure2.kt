/*
 * Sets an empty String list as the Config's default, so the entry starts with no items; one shared
 * companion instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigContentProvidersAdsBlackListClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(emptyList<String>())

	companion object {
		val instance = ConfigContentProvidersAdsBlackListClosure2()
	}
}
