/*
 * Sets an Int default of 5 with no min or max constraint, unlike the per-page closures here; one
 * shared instance.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config

internal class ConfigExploreHighlightSizeClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) = config.setDefault(5)

	companion object {
		val instance = ConfigExploreHighlightSizeClosure2()
	}
}
