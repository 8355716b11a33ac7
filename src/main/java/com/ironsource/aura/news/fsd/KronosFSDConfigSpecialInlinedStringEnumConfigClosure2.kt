package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.data.config.OptInImplementation
import com.ironsource.aura.kronos.config.type.util.RemoteValueEnumUtils

/** Maps an [OptInImplementation] value to the remote string declared on it by annotation. */
class KronosFSDConfigSpecialInlinedStringEnumConfigClosure2 : (Enum<*>) -> String {

    override fun invoke(value: Enum<*>): String =
        RemoteValueEnumUtils.getStringEnumRemoteValue(OptInImplementation::class, value)
            ?: throw IllegalArgumentException("No remote value annotation defined for ${OptInImplementation::class}.$value")
}
