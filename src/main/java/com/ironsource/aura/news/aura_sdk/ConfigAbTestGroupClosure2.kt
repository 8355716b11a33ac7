/*
 * Applies an empty-string default to the Config it is given; the companion holds one reusable,
 * stateless instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigAbTestGroupClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault("")

	companion object {
		val instance = ConfigAbTestGroupClosure2()
	}
}
