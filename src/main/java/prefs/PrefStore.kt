package prefs

import android.content.SharedPreferences
import com.squareup.moshi.Moshi

/**
 * One SharedPreferences file of the app, with the reads and writes its callers make.
 */
class PrefStore(sharedPreferences: SharedPreferences, @JvmField val moshi: Moshi) {
    @JvmField
    val preferences: SharedPreferences = sharedPreferences

    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
}
