/*
 * Parses a boolean setting, but checks the text before parsing, so only true or false in any
 * letter case gives a parsed value.
 */
package com.ironsource.aura.sdk.feature.settings.model;

import android.text.TextUtils;

import com.ironsource.aura.sdk.log.ALog;

import java.util.Locale;

public class BooleanSetting extends AbstractSetting<Boolean> {

    public BooleanSetting(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Boolean parseValue(String value) {
        return Boolean.parseBoolean(value);
    }

    @Override
    public Boolean parseSettingValue(String value) {
        Boolean result;
        // Boolean.parseBoolean would silently turn text like "yes" into false. Null, empty or
        // other text is therefore logged and falls back to the default.
        if (TextUtils.isEmpty(value) || !value.toLowerCase(Locale.US).matches("true|false")) {
            ALog.INSTANCE.logException(new IllegalArgumentException(getErrorMessage(value)));
            result = getDefaultValue();
        } else {
            result = parseValue(value);
        }

        return result;
    }

}
