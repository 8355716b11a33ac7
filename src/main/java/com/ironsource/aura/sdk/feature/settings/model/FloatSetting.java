/*
 * Parses a float setting with Float.parseFloat, and the base class returns the default on
 * unparsable text.
 */
package com.ironsource.aura.sdk.feature.settings.model;

public class FloatSetting extends AbstractSetting<Float> {

    public FloatSetting(String key, float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Float parseValue(String value) {
        return Float.parseFloat(value);
    }
}
