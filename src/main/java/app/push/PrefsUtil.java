package app.push;

import android.content.SharedPreferences;

public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
