package com.ironsource.aura.kronos.config.constraint

import com.ironsource.aura.kronos.config.Config

/** A source value below [value] is rejected, so the default is used. */
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> Config.setMinValue(value: T) {
    constraints.add { (it as T) >= value }
}

/** A source value above [value] is rejected, so the default is used. */
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> Config.setMaxValue(value: T) {
    constraints.add { (it as T) <= value }
}
