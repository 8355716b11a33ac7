package com.ironsource.aura.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/** The analytics library's own preferences (app uuid, install referrer). */
class Prefs {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.ironsource.aura.analytics.prefs", Context.MODE_PRIVATE);
    }

    static String getString2(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    static String getStringOrEmpty(Context context, String key) {
        return getString2(context, key, "");
    }

    static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
