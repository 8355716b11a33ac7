/*
 * Parses a long setting with Long.parseLong, and unparsable text yields the default through the
 * base class.
 */
package com.ironsource.aura.sdk.feature.settings.model;

public class LongSetting extends AbstractSetting<Long> {

    public LongSetting(String key, long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Long parseValue(String value) {
        return Long.parseLong(value);
    }
}
