/*
 * Maps a remote string to an OptInImplementation constant through the library's string-enum
 * lookup. The result is returned as Any?, so callers must cast it.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.data.config.OptInImplementation
import com.ironsource.aura.kronos.config.type.util.RemoteValueEnumUtils

object KronosFSDConfigSpecialInlinedStringEnumConfigClosure  : (String) -> Any? {
override fun
    invoke(p1: String): Any? =
  RemoteValueEnumUtils . getStringEnumConst(OptInImplementation :: class , p1) }
