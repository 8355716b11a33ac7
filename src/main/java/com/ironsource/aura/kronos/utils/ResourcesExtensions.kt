/*
 * Resources extensions that read typed values by resource id, as Any, hex colour, Float, Long or a
 * Set of strings.
 */
package com.ironsource.aura.kronos.utils

import android.content.res.Resources
import android.util.TypedValue

fun Resources.getAny(id: Int): Any = getString(id)

/**
 * The %08x format pads the colour to eight hex digits, so 0xFFFF0000 becomes #ffff0000.
 */
fun Resources.getColorHex(id: Int): String = "#%08x".format(getColor(id))

fun Resources.getFloat(id: Int): Float {
    return TypedValue().apply { getValue(id, this, true) }.float
}

fun Resources.getLong(id: Int): Long = getInteger(id).toLong()

fun Resources.getStringSet(id: Int): Set<String> = getStringArray(id).toSet()
