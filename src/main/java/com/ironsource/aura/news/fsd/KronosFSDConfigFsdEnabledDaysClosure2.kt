/*
 * Sets all seven days, Sunday through Saturday, as the config's default day set, then attaches a
 * separately defined adapter object for remote values.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.kronos.config.AdaptedConfig

internal  object KronosFSDConfigFsdEnabledDaysClosure2  : (AdaptedConfig) -> Unit {
override fun invoke(p1: AdaptedConfig){
p1.setDefault(setOf(*arrayOf(Day . SUN,Day . MON,Day . TUE,Day . WED,Day . THU,Day . FRI,Day . SAT,)))
p1.adapt(KronosFSDConfigFsdEnabledDaysClosure2x1())}
}
