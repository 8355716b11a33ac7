package com.ironsource.aura.kronos.config

/** Maps a raw source value to the app's value; a null result counts as no value. */
class Adapter {
    internal var mapper: ((Any) -> Any?)? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> get(block: (T) -> Any?) {
        mapper = block as (Any) -> Any?
    }
}
