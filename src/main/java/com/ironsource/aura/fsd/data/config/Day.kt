/*
 * Seven weekday constants, Sunday first, so SUN has ordinal 0 and SAT has 6.
 */
package com.ironsource.aura.fsd.data.config

enum class Day{

    SUN, MON, TUE, WED, THU, FRI, SAT;

    companion object

}
