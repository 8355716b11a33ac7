package com.ironsource.aura.news.presentation.settings

import android.os.Looper
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.image.ExceptionHandledContext
import app.menu.ScreenBottomSheet
import app.startup.KoinModulesStartup
import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.menu.di.MenuType
import com.ironsource.aura.sdk.api.Aura
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import app.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppState

@RunWith(HostTestRunner::class)
class SettingsScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        // the SDK refuses to start without its token: a mock stands in
        loadKoinModules(module {
            single { mock(Aura::class.java) }
        })
        Kronos.init { context = app }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        if (fragment is androidx.fragment.app.DialogFragment) fragment.show(activity.supportFragmentManager, "tag")
        else activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun RecyclerView.layOut() = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun themeDialogAppliesTheChosenTheme() {
        // the screens are internal to the main module, so the test makes them by name
        val screen = show(Class.forName("com.ironsource.aura.news.presentation.settings.app_display_theme.AppElraTixFragment")
                .getDeclaredConstructor().newInstance() as Fragment)
        val themeDialog = Class.forName("com.ironsource.aura.news.presentation.settings.app_display_theme.ElraTixDialogFragment")
                .getDeclaredConstructor().newInstance() as androidx.fragment.app.DialogFragment
        themeDialog.show(screen.childFragmentManager, "DISPLAY_THEME_DIALOG_TAG")
        shadowOf(Looper.getMainLooper()).idle()
        themeDialog.requireView().findViewById<RadioGroup>(R.id.display_radio_group).check(R.id.dark_theme_button)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", get<AppState>(AppState::class.java).elraTix)
    }

    @Test
    fun menuSheetShowsItsItems() {
        val sheet: ScreenBottomSheet = show(Class.forName("com.ironsource.aura.news.presentation.menu.MenuBottomSheetDialogFragment")
                .getMethod("newInstance", MenuType::class.java, SourceExperience::class.java, String::class.java)
                .invoke(null, MenuType.FSD, SourceExperience.FSD, null) as ScreenBottomSheet)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.menuRecyclerView).layOut()
        assertTrue(list.adapter!!.itemCount > 0)
    }
}
