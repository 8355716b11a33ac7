/*
 * Registers a default of 5 for this config, with 0 as its minimum allowed value.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.constraint.setMinValue

internal object ConfigVersionClicksToShowAuidClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.setDefault(5)
        config.setMinValue(0)
    }
}
