/*
 * Converts map fields to and from JSON text for ActiveAndroid columns using the shared Gson
 * instance, with Map as the in-memory type and String as the stored type.
 */
package com.ironsource.aura.sdk.db;

import com.activeandroid.serializer.TypeSerializer;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * ActiveAndroid Gson-based serializer
 */
public class MapSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return Map.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Map<String, String> deserialize(Object data) {
        // The TypeToken keeps the HashMap<String, String> generic type for Gson. Null stored data
        // yields a null map without parsing.
        return data != null ? (Map<String, String>) Utils.getSharedGson().fromJson((String) data, new TypeToken<HashMap<String, String>>() {
        }.getType()) : null;
    }

    @Override
    public String serialize(Object data) {
        return data != null ? Utils.getSharedGson().toJson(data) : null;
    }
}
