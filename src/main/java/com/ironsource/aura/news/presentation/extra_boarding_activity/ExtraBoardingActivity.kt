/*
 * Shows one of three screens (interests, location permission or personal data), picked by an
 * intent extra, inside a single container. Callers start it through launch, which puts the screen
 * choice and a SourceExperience into the intent and sets the enter animation. onCreate reads both
 * extras back, using defaults when they are missing, builds the matching fragment and places it in
 * contentView. Back presses play the reverse animation, and configuration changes are passed on to
 * an injected ConfigChangeHandler.
 */
package com.ironsource.aura.news.presentation.extra_boarding_activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.onboarding.interests.InterestsFragment
import com.ironsource.aura.news.presentation.onboarding.location.LocationPermissionFragment
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment
import app.result.ConfigChangeHandler
import fragments.replaceFragment
import org.koin.android.ext.android.inject

class ExtraBoardingActivity : AppCompatActivity(R.layout.activity_extra_boarding) {

    companion object {
        private const val EXTRA_BOARDING_SCREEN = "EXTRA_BOARDING_SCREEN"
        private const val EXTRA_SOURCE_EXPERIENCE = "EXTRA_SOURCE_EXPERIENCE"

        /**
         * Static for Java callers; overridePendingTransition must follow startActivity directly so
         * it applies to this launch.
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            extraScreen: ExtraScreen,
            extraSourceExperience: SourceExperience
        ) {
            activity.startActivity(
                Intent(activity, ExtraBoardingActivity::class.java).apply {
                    putExtra(EXTRA_BOARDING_SCREEN, extraScreen)
                    putExtra(EXTRA_SOURCE_EXPERIENCE, extraSourceExperience)
                }
            )
            activity.overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave)
        }
    }

    /**
     * Enums are Serializable, so a value travels through the intent extra unchanged.
     */
    enum class ExtraScreen {
        INTEREST_SCREEN,
        LOCATION_PERMISSION_SCREEN,
        PERSONAL_DATA_SCREEN
    }

    /**
     * Resolved by Koin on first access, which is the first configuration change.
     */
    private val configLazy: ConfigChangeHandler by inject()

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the back animation replaces the default one for this finish.
        overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to INTEREST_SCREEN; an extra of any other type fails the cast
        // with ClassCastException.
        val fragmentClass = ((intent?.getSerializableExtra(EXTRA_BOARDING_SCREEN) ?: ExtraScreen.INTEREST_SCREEN)
            as ExtraScreen).let { element ->
            when (element) {
                ExtraScreen.INTEREST_SCREEN -> {
                    // Every branch reports SETTINGS as its source screen, and only the interests
                    // screen also gets a source experience, which defaults to APP.
                    val sourceScreen = SourceScreen.SETTINGS
                    val sourceExperience = (intent?.getSerializableExtra(EXTRA_SOURCE_EXPERIENCE) ?: SourceExperience.APP)
                        as SourceExperience
                    InterestsFragment.newInstance(sourceScreen, sourceExperience)
                }
                ExtraScreen.LOCATION_PERMISSION_SCREEN -> {
                    val sourceScreen = SourceScreen.SETTINGS
                    LocationPermissionFragment.newInstance(sourceScreen)
                }
                ExtraScreen.PERSONAL_DATA_SCREEN -> {
                    val sourceScreen = SourceScreen.SETTINGS
                    PersonalDataFragment.newInstance(sourceScreen)
                }
            }
        }

        replaceFragment(R.id.contentView, fragmentClass)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configLazy.handle(this)
    }
}
