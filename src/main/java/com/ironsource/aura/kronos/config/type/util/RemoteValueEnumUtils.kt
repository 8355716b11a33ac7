package com.ironsource.aura.kronos.config.type.util

import kotlin.reflect.KClass

/** Maps enum constants to the strings the remote config holds for them (the constant's name, any case). */
object RemoteValueEnumUtils {
    fun getStringEnumConst(type: KClass<out Enum<*>>, remoteValue: String): Any? =
        type.java.enumConstants?.firstOrNull { it.name.equals(remoteValue, ignoreCase = true) }

    fun getStringEnumRemoteValue(type: KClass<out Enum<*>>, value: Enum<*>): String? =
        value.name.takeIf { type.java.isInstance(value) }
}
