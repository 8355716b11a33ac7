/*
 * Long setting whose parseValue uses String.toLong, which throws NumberFormatException on
 * non-numeric or out-of-range text.
 */
package com.ironsource.aura.sdk.feature.settings.model

/**
 * Long Setting type
 */
class BetterLongSetting(key : String) :
    AbstractSetting<Long>(key, null) {

    override fun parseValue(value: String): Long = value.toLong()
}
