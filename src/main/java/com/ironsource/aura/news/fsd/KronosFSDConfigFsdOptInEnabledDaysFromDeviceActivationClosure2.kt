/*
 * Sets a default list of day offsets and installs a getter that turns a remote set of strings into
 * a list of integers.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.kronos.config.AdaptedConfig
import logging.Logger2

//An array representing the days FSD should enable opt in switch at (first day is 0)
internal  object KronosFSDConfigFsdOptInEnabledDaysFromDeviceActivationClosure2  : (AdaptedConfig) -> Unit {
override fun invoke(p1: AdaptedConfig){p1.setDefault(listOf(*arrayOf(0,1,2,3,4,5,6,9,14,29,31,33,35,39,)))
    p1.adapt {
        get { enabledDays: Set<String> ->
            val ints = arrayListOf<Int>()
            for ( o in enabledDays){
                // An entry that fails to parse, such as "3a", is logged and dropped rather than
                // failing the whole list. An empty set yields an empty list, and the output
                // follows the set's iteration order.
                val int = try { o.toInt() }catch( e : NumberFormatException){
                   Logger2.logError(e)
                   null
                }

              int?.let{
                  ints.add( it )
              }
            }

            ints
        }
    }}
}
