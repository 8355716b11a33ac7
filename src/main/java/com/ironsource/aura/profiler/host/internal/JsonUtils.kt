package com.ironsource.aura.profiler.host.internal

import com.google.gson.GsonBuilder

/**
 * Lazily initialized Gson instance with HTML escaping disabled.
 */
object JsonUtils {
    val gson by lazy { GsonBuilder().disableHtmlEscaping().create() }
}

/**
 * Converts the Any to a JSON string using GSON.
 *
 * @receiver The object instance to be serialized.
 * @return A JSON string representation of the instance.
 */
internal fun Any.toJson(): String = JsonUtils.gson.toJson(this)
