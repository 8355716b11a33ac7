package analytics3;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.ironsource.aura.analytics.Dimension;
import com.squareup.moshi.JsonAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.di.PrefHolder;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

import prefs.PrefStore;

/**
 * Keeps the session dimensions in memory and loads the user properties
 * stored in shared preferences.
 */
@SuppressLint({"StaticFieldLeak"})
public final class AuralyticsStore {
    /**
     * session dimensions we attached to the Auralytics
     * we use this to copy the dimensions to each event when sending to Auralytics
     * map : Map <dimension name - dimension>
     */
    public static final Map<String, Dimension<?>> sessionDimensions = new LinkedHashMap<>();
    public static final AuralyticsStore INSTANCE = null;
    /**
     * Shared preference cache used to store for us the user property
     */
    public static PrefHolder prefCache;

    public static final Map loadUserProperties() {
        PrefHolder prefHolder = prefCache;
        if (prefHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auralyticsPrefCache");
        }
        PrefStore prefStore = (PrefStore) prefHolder.prefStore;
        final String str = ((SharedPreferences) prefStore.preferences).getString("user_properties", "");
        Intrinsics.checkNotNull(str);
        Map userPropertiesMap;
        if (str.length() == 0) {
            userPropertiesMap = MapsKt.emptyMap();
        } else {
            Map storedMap;
            try {
                storedMap = (Map) ((JsonAdapter) prefHolder.userPropertiesAdapter).fromJson(str);
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
            if (storedMap == null) {
                storedMap = MapsKt.emptyMap();
            }
            userPropertiesMap = MapsKt.toMutableMap(storedMap);
            // whole-number Double values are put back as Long
            for (Map.Entry entry : (Set<Map.Entry>) storedMap.entrySet()) {
                Object userPropertyValue = entry.getValue();
                if (userPropertyValue instanceof Double) {
                    Number number = (Number) userPropertyValue;
                    if (number.doubleValue() == (long) number.doubleValue()) {
                        userPropertiesMap.put(entry.getKey(), (long) number.doubleValue());
                    }
                }
            }
        }
        return userPropertiesMap;
    }
}
