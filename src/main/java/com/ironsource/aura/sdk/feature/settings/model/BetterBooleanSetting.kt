/*
 * Boolean setting that accepts only 'true' or 'false' in any letter case. Any other text is logged
 * as an IllegalArgumentException and yields defaultValue instead of throwing.
 */
package com.ironsource.aura.sdk.feature.settings.model

import com.ironsource.aura.sdk.log.ALog

import java.util.Locale

import kotlin.text.RegexOption

/**
 * Boolean Setting type
 * [accepts 'false', 'true' value in upper or lower case]
 */
class BetterBooleanSetting(key : String) :
    AbstractSetting<Boolean>(key, null) {

    override fun parseSettingValue(s: String): Boolean? = when {
        s.isNotEmpty() && (s.toLowerCase(Locale.ROOT) matches "true".toRegex(RegexOption.LITERAL)) ||
                (s.toLowerCase(Locale.ROOT) matches "false".toRegex(RegexOption.LITERAL)) -> parseValue(s)
        else -> IllegalArgumentException(getErrorMessage(s)).let { e ->
            ALog.INSTANCE.logException(e)
            defaultValue
        }
    }

    /**
     * toBoolean ignores case, so 'TRUE' passes the lowercase match above and then parses to true.
     */
    override fun parseValue(s: String): Boolean = s.toBoolean()
}
