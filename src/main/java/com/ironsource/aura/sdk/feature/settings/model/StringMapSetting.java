/*
 * Parses a setting whose value is a JSON object of string pairs, using the shared Gson instance.
 */
package com.ironsource.aura.sdk.feature.settings.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.Map;

public class StringMapSetting extends AbstractSetting<Map<String, String>> {

    public StringMapSetting(String key, Map<String, String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public Map<String, String> parseValue(String value) {
        Map<String, String> result;
        try {
            Gson gson = Utils.getSharedGson();
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which a
            // plain Map.class would lose.
            TypeToken<Map<String, String>> type = new TypeToken<Map<String, String>>() {};
            result = gson.fromJson(value, type.getType());
        } catch (JsonParseException | IllegalStateException e) {
            ALog.INSTANCE.logException(new IllegalArgumentException(getErrorMessage(value)));
            result = null;
        }
        return result;
    }
}
