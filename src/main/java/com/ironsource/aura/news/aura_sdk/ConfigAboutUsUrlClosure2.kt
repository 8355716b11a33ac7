/*
 * Sets the Config's default from the string resource about_us_url rather than from a literal, so
 * the value is resolved through app resources; one shared instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config

internal class ConfigAboutUsUrlClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefaultRes(R.string.about_us_url)

	companion object {
		val instance = ConfigAboutUsUrlClosure2()
	}
}
