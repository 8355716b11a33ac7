/*
 * Parses an int setting with Integer.parseInt, so text like "1.5" or digits out of int range fall
 * back to the default.
 */
package com.ironsource.aura.sdk.feature.settings.model;

public class IntegerSetting extends AbstractSetting<Integer> {

    public IntegerSetting(String key, int defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Integer parseValue(String value) {
        return Integer.parseInt(value);
    }
}
