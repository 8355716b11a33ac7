package com.ironsource.aura.kronos.config

/** A config whose source value is turned into the app's type by an [Adapter]; its default is already adapted. */
class AdaptedConfig : Config() {
    val adapter = Adapter()

    fun adapt(block: Adapter.() -> Unit) = adapter.block()
}
