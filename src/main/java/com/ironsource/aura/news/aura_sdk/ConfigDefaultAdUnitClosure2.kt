/*
 * Takes the Config's default from the string resource default_ad_unit instead of a literal; the
 * companion exposes one reusable, stateless instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config

internal class ConfigDefaultAdUnitClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefaultRes(R.string.default_ad_unit)

	companion object {
		val instance = ConfigDefaultAdUnitClosure2()
	}
}
