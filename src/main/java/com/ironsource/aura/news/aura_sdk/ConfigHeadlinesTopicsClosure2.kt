/*
 * Sets a default list of four headline topic names for the given Config, rebuilt as a fresh
 * literal on each invoke; one shared instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigHeadlinesTopicsClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(
		listOf(
			"trending",
			"latest",
			"local",
			"breaking"
		)
	)

	companion object {
		val instance = ConfigHeadlinesTopicsClosure2()
	}
}
