package com.ironsource.aura.news.presentation.splash_activity

import android.content.Intent
import android.os.Looper
import app.image.ExceptionHandledContext
import app.startup.KoinModulesStartup
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.onboarding.OnBoardingActivity
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.feature.settings.OnLoadSettingsListener
import com.ironsource.aura.sdk.feature.settings.SettingsApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import app.HostTestRunner
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppState
import fsd.FsdController
import fsd.init.FsdInitializer

/** The SDK object (which refuses without its token) as a mock whose settings load succeeds or fails. */
internal fun auraWhoseSettingsLoad(succeeds: Boolean): Aura {
    val settings = mock(SettingsApi::class.java)
    doAnswer {
        val listener = it.arguments[0] as OnLoadSettingsListener
        if (succeeds) listener.onSettingsLoaded(false, false) else listener.onSettingsLoadFailed(Exception("offline"))
    }.`when`(settings).load(org.mockito.ArgumentMatchers.any())
    val aura = mock(Aura::class.java)
    doAnswer { settings }.`when`(aura).settingsApi
    return aura
}

// The splash loads the SDK's settings, then opens the onboarding for a new user and the feed otherwise.
@RunWith(HostTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        Kronos.init { context = app }
    }

    @After
    fun tearDown() = stopKoin()

    private fun launch(settingsLoad: Boolean): Intent {
        loadKoinModules(module(override = true) {
            single { auraWhoseSettingsLoad(settingsLoad) }
        })
        // the app's start runs the FSD initializer before the launcher; the loaded settings' handlers read its state
        FsdController.stateMachine = null
        GlobalContext.get().get<FsdInitializer>().run()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun aNewUserIsSentToTheOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, launch(settingsLoad = true).component!!.className)
    }

    @Test
    fun aUserWhoFinishedTheOnboardingGoesToTheFeed() {
        GlobalContext.get().get<AppState>().store.putBoolean("is_onboarding_finished_key", true)
        assertEquals(MainActivity::class.java.name, launch(settingsLoad = true).component!!.className)
    }

    @Test
    fun aFailedSettingsLoadStillOpensTheFeed() {
        assertEquals(MainActivity::class.java.name, launch(settingsLoad = false).component!!.className)
    }
}
