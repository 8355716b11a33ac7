/*
 * Holds a setting's key and fallback value and turns raw text into a typed value. Subclasses
 * supply parseValue, and parseSettingValue wraps it so that a NumberFormatException is reported
 * through ALog.logException and the default is returned instead.
 */
package com.ironsource.aura.sdk.feature.settings.model;

import com.ironsource.aura.sdk.log.ALog;

public abstract class AbstractSetting<T> {

    private String key;
    private T defaultValue;

    public AbstractSetting(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public String getErrorMessage(String value) {
        return String.format("Failed to parse %s into " + this.getClass().getSimpleName() + " - returning default value(%s)", value, defaultValue);
    }

    public String getKey() {
        return key;
    }

    public abstract T parseValue(String value);

    /**
     * Only NumberFormatException is caught here; any other exception from parseValue reaches the
     * caller.
     */
    public T parseSettingValue(String value) {
        T result;
        try {
            result = parseValue(value);
        } catch (NumberFormatException e) {
            ALog.INSTANCE.logException(new IllegalArgumentException(getErrorMessage(value)));
            result = defaultValue;
        }
        return result;
    }

    @Override
    public String toString() {
        return "SettingItem{" +
                "key='" + key + '\'' +
                ", default=" + defaultValue +
                '}';
    }
}
