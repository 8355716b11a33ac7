/*
 * Float setting whose parseValue uses String.toFloat, which throws NumberFormatException on
 * non-numeric text.
 */
package com.ironsource.aura.sdk.feature.settings.model

/**
 * Float Setting type
 */
class BetterFloatSetting(key : String) :
    AbstractSetting<Float>(key, null) {

    override fun parseValue(value: String): Float = value.toFloat()
}
