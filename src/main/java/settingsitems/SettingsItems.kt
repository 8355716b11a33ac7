package settingsitems

import android.content.Context
import app.settings.SettingItem
import aura.config.ConfigProvider
import com.friedpickle.newsroom.R
import prefs.AppState

/** The main settings: content settings, display, then the app's pages from the remote config. */
class MainSettingsItemsProvider(private val context: Context, private val configProvider: ConfigProvider) : ItemsProvider {
    override fun getItems(): List<SettingItem> = with(configProvider.config) {
        listOf(
                SettingItem.ValueItem("content_settings", context.getString(R.string.content_settings)),
                SettingItem.ValueItem("app_display_theme", context.getString(R.string.display_settings)),
                SettingItem.LinkItem("about_us", context.getString(R.string.settings_about_us), aboutUsUrl),
                SettingItem.LinkItem("privacy_policy", context.getString(R.string.privacy_policy), privacyPolicyURL),
                SettingItem.LinkItem("terms", context.getString(R.string.terms_and_conditions), termsURL),
                SettingItem.LinkItem("open_source", context.getString(R.string.settings_open_source), openSourceUrl),
                SettingItem.LinkItem("dns", context.getString(R.string.settings_do_not_sell), dnsUrl)
        )
    }
}

/** The content settings: the notifications toggle, the content screen settings, my topics and personal data. */
class ContentSettingsItemsProvider(private val context: Context, private val appState: AppState) : ItemsProvider {
    override fun getItems(): List<SettingItem> = listOf(
            SettingItem.Toggle("notification", context.getString(R.string.settings_notifications),
                    appState.store.getBoolean("notification_enabled", true), null),
            SettingItem.ValueItem("content_screen_settings", context.getString(R.string.content_screen)),
            SettingItem.ValueItem("my_topics", context.getString(R.string.settings_my_topics)),
            SettingItem.ValueItem("personal_data", context.getString(R.string.personal_data))
    )
}
