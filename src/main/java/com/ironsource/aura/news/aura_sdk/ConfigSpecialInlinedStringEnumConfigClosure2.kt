/*
 * Works in the reverse direction of ConfigSpecialInlinedStringEnumConfigClosure, mapping an enum
 * value to its remote string through FsdStatePreloadAdsTrigger's lookup. When
 * getStringEnumRemoteValue returns null, it throws IllegalArgumentException naming the class and
 * the value.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.type.util.RemoteValueEnumUtils
import com.ironsource.aura.news.fsd.FsdStatePreloadAdsTrigger

object ConfigSpecialInlinedStringEnumConfigClosure2 : (Enum<*>) -> String {
    override fun invoke(appValue: Enum<*>): String {
        return RemoteValueEnumUtils
            .getStringEnumRemoteValue(FsdStatePreloadAdsTrigger::class, appValue)
            ?: throw IllegalArgumentException("No remote value annotation defined for ${FsdStatePreloadAdsTrigger::class}.$appValue")
    }
}
