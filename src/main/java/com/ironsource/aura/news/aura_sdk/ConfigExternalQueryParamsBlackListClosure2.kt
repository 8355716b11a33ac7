/*
 * Sets a default list of seven query-parameter names for the given Config, built as a fresh list
 * literal on every invoke; one shared companion instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigExternalQueryParamsBlackListClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(
		listOf(
			"topics",
			"cd",
			"rp",
			"providers",
			"market",
			"lat",
			"dns"
		)
	)

	companion object {
		val instance = ConfigExternalQueryParamsBlackListClosure2()
	}
}
