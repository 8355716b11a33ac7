package notifications

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import prefs.AppState

// The ids of the articles already shown as notifications, kept in the app's preferences, so that
// the content server is asked for other ones
class NotificationsShownQueue(private val appState: AppState, moshi: Moshi) {
    private val adapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    fun getIds(): List<String>? = appState.store.preferences.getString(KEY, null)?.let { adapter.fromJson(it) }

    fun add(id: String) = appState.store.putString(KEY, adapter.toJson((getIds() ?: emptyList()) + id))

    private companion object {
        const val KEY = "notifications_shown_article_ids"
    }
}
