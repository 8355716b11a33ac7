/*
 * Parses a setting whose value is a JSON array of strings into a Set, using the shared Gson
 * instance.
 */
package com.ironsource.aura.sdk.feature.settings.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.Set;

public class StringSetSetting extends AbstractSetting<Set<String>> {

    public StringSetSetting(String key, Set<String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Set<String> parseValue(String value) {
        Set<String> result;
        try {
            Gson gson = Utils.getSharedGson();
            TypeToken<Set<String>> type = new TypeToken<Set<String>>(){};
            result = gson.fromJson(value, type.getType());
        } catch (JsonParseException | IllegalStateException e) {
            ALog.INSTANCE.logException(new IllegalArgumentException(getErrorMessage(value)));
            result = null;
        }
        return result;
    }
}
