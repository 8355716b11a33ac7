/*
 * Turns a server-side string into a FsdStatePreloadAdsTrigger constant by passing that enum class
 * and the string to RemoteValueEnumUtils.getStringEnumConst, returning its result unchanged as
 * Any?.
 */
package com.ironsource.aura.news.aura_sdk

import com.ironsource.aura.kronos.config.type.util.RemoteValueEnumUtils
import com.ironsource.aura.news.fsd.FsdStatePreloadAdsTrigger

object ConfigSpecialInlinedStringEnumConfigClosure : (String) -> Any? {
    override fun invoke(serverValue: String): Any? {
        return RemoteValueEnumUtils
            .getStringEnumConst(FsdStatePreloadAdsTrigger::class, serverValue)
    }
}
