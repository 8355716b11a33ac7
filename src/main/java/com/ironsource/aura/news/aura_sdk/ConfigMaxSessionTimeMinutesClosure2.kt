/*
 * Gives the supplied Config an Int default of 15, then a minimum value constraint of 0 through
 * setMinValue.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.constraint.setMinValue

internal object ConfigMaxSessionTimeMinutesClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.default = 15
        config.setMinValue(0)
    }
}
