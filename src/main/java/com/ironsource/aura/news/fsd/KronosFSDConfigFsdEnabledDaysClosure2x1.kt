/*
 * Converts a configured set of day names into Day values. Names are matched case-insensitively
 * against three-letter keys, and unknown names are logged and dropped.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.kronos.config.Adapter
import logging.Logger2
import java.util.Locale

internal class KronosFSDConfigFsdEnabledDaysClosure2x1 : (Adapter) -> Unit {
    override fun invoke(adapter: Adapter) {
        val days = mapOf(
            "sun" to Day.SUN,
            "mon" to Day.MON,
            "tue" to Day.TUE,
            "wed" to Day.WED,
            "thu" to Day.THU,
            "fri" to Day.FRI,
            "sat" to Day.SAT
        )
        adapter.get { value: Set<String> ->
            value.mapNotNull {
                // Locale.ROOT keeps "MON" mapping to "mon" whatever the device locale.
                val key = it.toLowerCase(Locale.ROOT)
                if (days.containsKey(key)) {
                    // The containsKey check above ensures this lookup is never null.
                    days[key]!!
                } else {
                    Logger2.log("$key key not exists")
                    // Returning null drops the entry in mapNotNull, and toSet merges duplicates.
                    null
                }
            }.toSet()
        }
    }
}
