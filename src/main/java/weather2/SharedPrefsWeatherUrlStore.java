/*
 * Persists the last weather URL in shared preferences under one fixed key and returns an empty
 * string when nothing is stored.
 */
package weather2;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPrefsWeatherUrlStore implements WeatherUrlStore {

    public final SharedPreferences prefs;

    public SharedPrefsWeatherUrlStore(SharedPreferences sharedPrefs) {
        prefs = sharedPrefs;
    }

    @Override
    public String getLastWeatherUrl() {
        String string = prefs.getString("last_weather_url", "");
        // A stored null also becomes empty, so callers always get a non-null string.
        if (string == null) {
            string = "";
        }
        return string;
    }

    @Override
    public void setLastWeatherUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // apply writes asynchronously, so this returns before the value reaches disk.
        prefs.edit().putString("last_weather_url", value).apply();
    }
}
