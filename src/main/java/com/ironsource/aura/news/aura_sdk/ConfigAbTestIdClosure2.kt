/*
 * Gives the passed Config an empty-string default; having no state, the single companion instance
 * can be shared by every caller.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigAbTestIdClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault("")

	companion object {
		val instance = ConfigAbTestIdClosure2()
	}
}
