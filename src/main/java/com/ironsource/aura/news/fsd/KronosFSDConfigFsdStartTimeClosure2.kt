/*
 * Defaults a time-of-day setting to midnight and adapts remote strings into LocalTime values.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.kronos.config.AdaptedConfig
import java.time.LocalTime

/**
 * string 24h format
 */
internal  object KronosFSDConfigFsdStartTimeClosure2  : (AdaptedConfig) -> Unit {
override fun invoke(p1: AdaptedConfig){p1.setDefault(LocalTime . MIDNIGHT)
    p1.adapt {
        // Text such as "07:30" parses. Any parse failure returns null instead of throwing.
        get { it: String ->
            try { LocalTime.parse( it )} catch (e : Exception) { null }
        }
    }}
}
