/*
 * Sets a default list of four allowed entries: three are bare host names and one is a full URL
 * that includes its scheme and a trailing slash.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigArticleWebViewDomainWhiteListClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(
		listOf(
			"www.upi.com",
			"www.msn.com",
			"www.accuweather.com",
			"https://publisher.example/"
		)
	)

	companion object {
		val instance = ConfigArticleWebViewDomainWhiteListClosure2()
	}
}
