/*
 * Gives the Config a newly constructed AdsPolicyConfig as its default, building a fresh object on
 * every invoke through the shared instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.news.ads.AdsPolicyConfig

internal class ConfigAdsPolicyClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(AdsPolicyConfig())

	companion object {
		val instance = ConfigAdsPolicyClosure2()
	}
}
