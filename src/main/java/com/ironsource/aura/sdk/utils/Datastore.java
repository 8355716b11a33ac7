/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter commits
 * through its own editor with apply(), so disk writes are asynchronous and writes to separate keys
 * are not grouped atomically. Objects are stored as JSON strings through Utils, and Bundles as
 * intent URI strings. putAll sends each map entry to the typed setter that matches its runtime
 * type.
 */
package com.ironsource.aura.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.ironsource.aura.sdk.log.ALog;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


public class Datastore {

    /**
     * Opened once in the constructor, and every method reads or edits this same file.
     */
    private SharedPreferences preferences;

    public Datastore(Context context, String preferenceName) {
        // Instances created with the same name share one underlying preferences file within the
        // process, so a write through one instance is visible to the others.
        preferences = context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Typed getters return the default when the key is missing. SharedPreferences throws
     * ClassCastException if the key holds a value of another type.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public <T> T getObject(String key, Class<T> type) {
        return getObject(key, type, null);
    }

    /**
     * Get saved {@link Bundle}, only if it was saved with {@link Datastore#putPrimitivesBundle(String, Bundle)}.
     *
     * @param key          The {@link Bundle} key to query.
     * @param defaultValue The default value to return if {@link Bundle} can't be found with the given key.
     * @return {@link Bundle} saved with the given key.
     * @see Datastore#putPrimitivesBundle(String, Bundle).
     */
    public Bundle getPrimitivesBundle(String key, Bundle defaultValue) {
        // A missing key and an empty stored value both fall through to defaultValue.
        String bundleUrl = getString(key);
        if (!TextUtils.isEmpty(bundleUrl)) {
            try {
                // Parses the stored intent URI back and returns the extras it carried; a malformed
                // string returns the default.
                return Intent.parseUri(bundleUrl, 0).getExtras();
            } catch (URISyntaxException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Returns null, not an empty set, when the key is missing.
     */
    public Set<String> getStringSet(String key) {
        return preferences.getStringSet(key, null);
    }

    /**
     * The runtime type decides the setter. A Double is narrowed to float, so 0.1d is stored as
     * 0.1f and its extra precision is lost. Any Collection is copied into a HashSet and stored as
     * a string set, which drops order and duplicates. Null values and other types fail every check
     * and are logged and skipped.
     */
    public void putAll(Map<String, ?> items) {
        for (Map.Entry<String, ?> item : items.entrySet()) {
            String key = item.getKey();
            Object value1 = item.getValue();
            if (value1 instanceof Boolean) {
                // Each entry is applied through its own editor, so a map of n keys results in n
                // separate apply calls.
                putBoolean(key, (boolean) value1);
            } else if (value1 instanceof Float) {
                putFloat(key, (float) value1);
            } else if (value1 instanceof Double) {
                putFloat(key, ((Double) value1).floatValue());
            } else if (value1 instanceof Integer) {
                putInt(key, (int) value1);
            } else if (value1 instanceof Long) {
                putLong(key, (long) value1);
            } else if (value1 instanceof String) {
                putString(key, (String) value1);
            } else if (value1 instanceof Collection) {
                putStringSet(key, new HashSet<>((Collection<String>) value1));
            } else {
                ALog.INSTANCE.w("Ignoring unsupported type for key \"" + key + "\"");
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * A null object is ignored, which leaves any existing value under the key unchanged.
     */
    public void putObject(String key, Object obj) {
        if (obj != null) {
            SharedPreferences.Editor editor = preferences.edit();
            String json = Utils.toJson(obj);
            editor.putString(key, json);
            editor.apply();
        }
    }

    /**
     * Save {@link Bundle},
     * a {@link Bundle} can be retrieved later with {@link Datastore#getPrimitivesBundle(String, Bundle)}.
     *
     * @param key    The key to associate the {@link Bundle} with.
     * @param bundle The {@link Bundle} to save.
     */
    public void putPrimitivesBundle(String key, Bundle bundle) {
        // The bundle is carried as the extras of an empty intent. Intent.toUri writes only
        // primitive wrappers and strings, so extras of other types do not survive the round trip.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        String bundleUrl = intent.toUri(0);
        putString(key, bundleUrl);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * A missing key returns def without parsing; otherwise the stored JSON is decoded by
     * Utils.fromJson into the given class.
     */
    public <T> T getObject(String key, Class<T> type, T def) {
        String json = preferences.getString(key, null);
        return json != null ? Utils.fromJson(json, type) : def;
    }

    /**
     * Works like the Class overload but takes a reflection Type, so generic types such as
     * parameterized lists can be read back.
     */
    public <T> T getObject(String key, Type type, T def) {
        String json = preferences.getString(key, null);
        return json != null ? Utils.fromJson(json, type) : def;
    }

}
