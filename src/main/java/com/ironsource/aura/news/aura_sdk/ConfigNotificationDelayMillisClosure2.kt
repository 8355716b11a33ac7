/*
 * Sets an Int default of zero minutes converted to milliseconds, which is 0, then applies a
 * minimum value constraint of 0.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.constraint.setMinValue
import java.util.concurrent.TimeUnit

internal object ConfigNotificationDelayMillisClosure2 : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.default = TimeUnit.MINUTES.toMillis(0).toInt()
        config.setMinValue(0)
    }
}
