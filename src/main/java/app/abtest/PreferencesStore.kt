/*
 * Keeps A/B test history in SharedPreferences, keyed by group with the test id as value, so
 * recording a group again replaces its earlier id.
 */
package app.abtest

import android.content.SharedPreferences

class PreferencesStore(
    private val sharedPrefs: SharedPreferences
) : AbTestHistoryStore {
    override fun getTestHistory(): Set<AbTestKey> =
        sharedPrefs.all.mapValues { it.value as String }.map {
            AbTestKey(it.key, it.value)
        }.toSet()

    override fun recordTest(abTestKey: AbTestKey) {
        sharedPrefs.edit().apply {
            putString(abTestKey.abTestGroup, abTestKey.abTestId)
            apply()
        }
    }
}
