/*
 * Sets a config's default to a rest time of one day.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.kronos.config.Config
import java.time.Duration

internal  object KronosFSDConfigFsdOptInRestTimeMinutesClosure2  : (Config) -> Unit {
override fun invoke(p1: Config){
    // The value is minutes, not a Duration: 24 × 60 = 1440.
    p1.setDefault(Duration . ofDays( 1L).toMinutes())
}
}
