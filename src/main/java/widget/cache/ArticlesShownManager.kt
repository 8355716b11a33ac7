package widget.cache

import prefs.AppState

// The ids of the articles the home screen widget has shown, kept in the app's preferences
class ArticlesShownManager(private val appState: AppState) {
    fun getIds(): List<String>? = appState.store.preferences.getStringSet("home_screen_widget_shown_article_ids", null)?.toList()

    fun resetStore(ids: Set<String>) = appState.store.preferences.edit().putStringSet("home_screen_widget_shown_article_ids", ids).apply()
}
