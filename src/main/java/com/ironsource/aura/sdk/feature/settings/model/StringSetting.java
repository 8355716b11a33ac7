/*
 * Text setting whose raw value is returned as is, so parsing never falls back to the default.
 */
package com.ironsource.aura.sdk.feature.settings.model;

public class StringSetting extends AbstractSetting<String> {

    public StringSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public String parseValue(String value) {
        return value;
    }

}
