/*
 * Takes the Config's default from the string resource dns_url rather than a literal, so it is
 * resolved through app resources; one shared instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config

internal class ConfigDnsUrlClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefaultRes(R.string.dns_url)

	companion object {
		val instance = ConfigDnsUrlClosure2()
	}
}
