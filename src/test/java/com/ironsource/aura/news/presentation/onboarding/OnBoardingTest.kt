package com.ironsource.aura.news.presentation.onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.ironsource.aura.kronos.source.ConfigSource
import java.lang.reflect.Proxy
import android.view.View
import androidx.fragment.app.Fragment
import app.image.ExceptionHandledContext
import app.startup.KoinModulesStartup
import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.extra_boarding_activity.ExtraBoardingActivity
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.onboarding.interests.InterestsFragment
import com.ironsource.aura.news.presentation.onboarding.location.LocationPermissionFragment
import onboarding.welcome.WelcomeFragment
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import com.ironsource.aura.sdk.api.Aura
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import fsd.FsdController
import fsd.init.FsdInitializer
import org.robolectric.Robolectric
import app.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostTestRunner::class)
class OnBoardingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        // the remote config turns on the two steps that are off by default
        val config = mapOf("onboardingTutorialEnabled" to true, "showBoardingLocationPermission" to true)
        Kronos.init {
            context = app
            configSource { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigSource::class.java)) { _, m, a -> if (m.name.startsWith("get")) config[a[0]] else null } as ConfigSource }
        }
        // the SDK, which refuses without its token, is a mock
        loadKoinModules(module(override = true) {
            single { mock(Aura::class.java, RETURNS_DEEP_STUBS) }
        })
        // the app's start runs the FSD initializer before the opt-in can be confirmed
        FsdController.stateMachine = null
        GlobalContext.get().get<FsdInitializer>().run()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The onboarding step now shown in the nav host.
    private fun OnBoardingActivity.step(): Fragment =
        supportFragmentManager.findFragmentById(R.id.onboarding_nav_host_fragment)!!.childFragmentManager.fragments.last()

    // The system's permission dialog answers the activity's last request.
    private fun answerPermission(activity: android.app.Activity, allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun theOnboardingStepsLeadToTheFeed() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        idle()
        val welcome = activity.step().childFragmentManager.findFragmentById(R.id.welcomeNavigationRoot)
        assertTrue("$welcome", welcome is WelcomeFragment)
        welcome!!.requireView().findViewById<View>(R.id.welcomeNextTextContainer).performClick()
        idle()

        val steps = mutableListOf<String>()
        while (shadowOf(activity).peekNextStartedActivity() == null && steps.size < 4) {
            val step = activity.step()
            steps += step.javaClass.simpleName
            val button = when (step.javaClass.simpleName) {
                "TutorialFragment" -> R.id.skipTutorialTextView
                "InterestsFragment" -> R.id.interestsNextTextView
                "LocationPermissionFragment" -> R.id.detectMyLocationButton
                else -> throw AssertionError("unexpected step $step after $steps")
            }
            step.requireView().findViewById<View>(button).performClick()
            idle()
            if (button == R.id.detectMyLocationButton) answerPermission(activity, allow = false)
        }
        assertEquals(listOf("TutorialFragment", "InterestsFragment", "LocationPermissionFragment"), steps)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun extraBoardingOpensEachOfItsScreens() {
        val screens = mapOf(
            ExtraBoardingActivity.ExtraScreen.INTEREST_SCREEN to "InterestsFragment",
            ExtraBoardingActivity.ExtraScreen.LOCATION_PERMISSION_SCREEN to "LocationPermissionFragment",
            ExtraBoardingActivity.ExtraScreen.PERSONAL_DATA_SCREEN to "PersonalDataFragment")
        for ((screen, fragment) in screens) {
            val intent = Intent(app, ExtraBoardingActivity::class.java)
                .putExtra("EXTRA_BOARDING_SCREEN", screen).putExtra("EXTRA_SOURCE_EXPERIENCE", SourceExperience.APP)
            val activity = Robolectric.buildActivity(ExtraBoardingActivity::class.java, intent).setup().get()
            idle()
            assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.contentView)!!.javaClass.simpleName)
        }
    }

    @Test
    fun anAllowedLocationPermissionFinishesTheExtraBoardingWithItsResult() {
        val intent = Intent(app, ExtraBoardingActivity::class.java).putExtra("EXTRA_BOARDING_SCREEN", ExtraBoardingActivity.ExtraScreen.LOCATION_PERMISSION_SCREEN)
        val activity = Robolectric.buildActivity(ExtraBoardingActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.detectMyLocationButton).performClick()
        idle()
        answerPermission(activity, allow = true)

        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
