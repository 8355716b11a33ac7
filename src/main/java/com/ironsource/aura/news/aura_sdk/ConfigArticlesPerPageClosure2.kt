/*
 * Sets an Int default of 10 with constraints of minimum 1 and maximum 50; the default falls inside
 * that range.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.constraint.setMaxValue
import com.ironsource.aura.kronos.config.constraint.setMinValue

internal class ConfigArticlesPerPageClosure2 : (Config) -> Unit {

	override fun invoke(config: Config) {
		config.setDefault(10)
		// If either bound changes, keep the default of 10 between the minimum and the maximum.
		config.setMinValue(1)
		config.setMaxValue(50)
	}

	companion object {
		val instance = ConfigArticlesPerPageClosure2()
	}
}
