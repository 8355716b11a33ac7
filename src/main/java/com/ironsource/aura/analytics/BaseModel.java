package com.ironsource.aura.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A model with free-form string properties, written to and read from JSON. */
abstract class BaseModel {

    private final Map<String, String> properties = new HashMap<>();

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public String toJson() {
        try {
            return new JSONObject().put("mProperties", new JSONObject(properties)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    static void fillFromJson(BaseModel model, JSONObject json) {
        JSONObject stored = json.optJSONObject("mProperties");
        if (stored != null) {
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                model.putProperty(key, stored.optString(key));
            }
        }
    }
}
