/*
 * Sets a fixed weather URL literal as the Config's default, unlike the closures here that read
 * resources; one shared companion instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigDefaultWeatherUrlClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault("https://www.accuweather.com/")

	companion object {
		val instance = ConfigDefaultWeatherUrlClosure2()
	}
}
