package uuid

import prefs.AppState

// Keeps the installation's id under the app state's "uuid" key, the one ProfilerStartup hands the profiler as its migration id
class ConfigRequestFactory(private val appState: AppState) : UuidCacheStore {
    override fun get(): String? = appState.store.getString("uuid", "").ifEmpty { null }

    override fun save(uuid: String) = appState.store.putString("uuid", uuid)
}
