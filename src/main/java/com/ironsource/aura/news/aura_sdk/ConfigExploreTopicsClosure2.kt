/*
 * Sets a default list of 21 topic names for the Config. The list is its own literal, identical to
 * the one in ConfigInterestsTopicsClosure2, so editing one does not change the other.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigExploreTopicsClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(
		listOf(
			"politics",
			"technology",
			"science",
			"sports",
			"health",
			"culture",
			"lifestyle",
			"music",
			"autos",
			"gaming",
			"world",
			"travel",
			"environment",
			"architecture",
			"business",
			"finance",
			"entertainment",
			"food_dining",
			"parenting",
			"pets",
			"beauty"
		)
	)

	companion object {
		val instance = ConfigExploreTopicsClosure2()
	}
}
