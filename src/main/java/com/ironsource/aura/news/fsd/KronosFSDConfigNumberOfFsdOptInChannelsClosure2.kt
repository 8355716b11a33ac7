/*
 * Applies the same rules as the experience channel count to opt-in channels: minimum 1, default
 * 10.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.constraint.setMinValue

internal  object KronosFSDConfigNumberOfFsdOptInChannelsClosure2  : (Config) -> Unit {
override fun invoke(p1: Config){
    p1.setMinValue( 1)
    p1.setDefault(10 )
}
}
