package com.ironsource.aura.kronos.config.type.util

import com.ironsource.aura.kronos.utils.Response
import java.lang.reflect.Type

/** Turns the JSON text of a config value into the value's type, and back. */
interface JsonConverter {
    fun <T> fromJson(json: String?, type: Type): Response<T, JsonException>
    fun toJson(obj: Any?, type: Type): String?
}
