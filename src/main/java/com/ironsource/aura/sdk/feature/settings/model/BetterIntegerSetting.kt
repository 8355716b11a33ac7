/*
 * Integer setting whose parseValue uses String.toInt, which throws NumberFormatException on
 * non-integer or out-of-range text.
 */
package com.ironsource.aura.sdk.feature.settings.model

/**
 * Integer Setting type
 */
class BetterIntegerSetting(key : String) :
    AbstractSetting<Int>(key, null) {

    override fun parseValue(value: String): Int = value.toInt()
}
