package app.settings

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.theme.ThemeSettingsSource
import app.elratix.ContextElraTixProvider
import app.elratix.DefaultDarkModeChecker
import app.elratix.PrefElraTixProvider
import com.friedpickle.newsroom.R
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import prefs.AppState
import prefs.PrefStore

@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val appState = AppState(PrefStore(context.getSharedPreferences("aura_news_preferences_cache", Context.MODE_PRIVATE), Moshi.Builder().build()))

    @Test
    fun displayRowShowsTheChosenThemeAndItsClickReachesTheListener() {
        appState.store.preferences.edit().putString("app_display_theme", "dark").apply()
        val clicked = mutableListOf<SettingItem>()
        val adapter = SettingsAdapter(object : SettingsAdapter.Listener {
            override fun onItemClick(settingItem: SettingItem) { clicked += settingItem }
            override fun onToggleChanged(toggle: SettingItem.Toggle, enabled: Boolean) = Unit
        })
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 800) })
        SettingsListObserver(adapter).onChanged(ThemeSettingsSource(activity, appState).items)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(600, 800); list.layout(0, 0, 600, 800)

        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Dark", row.findViewById<TextView>(R.id.valueTextView).text)
        row.performClick()
        assertEquals("Display", clicked.single().id)
    }

    @Test
    fun systemDefaultFollowsTheDeviceWhileAChosenThemeWins() {
        val checker = DefaultDarkModeChecker(PrefElraTixProvider(appState), ContextElraTixProvider(context))
        RuntimeEnvironment.setQualifiers("+night")
        assertTrue(checker.isDarkMode())
        appState.store.preferences.edit().putString("app_display_theme", "light").apply()
        assertFalse(checker.isDarkMode())
    }
}
