/*
 * Hosts the onboarding flow. It observes navigation events from its view model and picks the
 * welcome screen type from the FSD data it was opened with. When a screen impression is reported,
 * it walks the nested fragment managers to find the welcome fragment on screen. If that fragment
 * resolves to the opt-in experience, it tracks an "opt in screen shown" event that carries the
 * experiment config as a JSON string.
 */
package com.ironsource.aura.news.presentation.onboarding

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import fsd.FsdActivity
import com.friedpickle.newsroom.R
import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.data.config.OptInImplementation
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.onboarding.welcome.BaseWelcomeFragment
import com.ironsource.aura.news.presentation.onboarding.welcome.WelcomeNavigationFragment
import com.ironsource.aura.news.presentation.onboarding.welcome.WelcomeType
import app.result.ConfigChangeHandler
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import logging.Logger
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.OnBoardingObserver
import viewmodel.OnBoardingViewModel

/**
 * Overrides type and onScreenImpression from its supertypes, so the welcome flow can ask which
 * layout to show and report when a screen is seen.
 */
class OnBoardingActivity : FsdActivity(R.layout.activity_host),
    WelcomeNavigationFragment.WelcomeActivityCallback {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel by viewModel<OnBoardingViewModel>()

    /**
     * Resolved lazily from Koin, so the lookup happens only on the first configuration change.
     */
    private val configHandler by lazy { get<ConfigChangeHandler>() }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super, so the handler sees the activity with the new configuration already
        // applied.
        configHandler.handle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.run {
            // The observer is built with this activity so it can carry out each navigation event
            // against it.
            navigationEvents.observe(this@OnBoardingActivity, OnBoardingObserver(this@OnBoardingActivity))
        }
    }

    override val type: WelcomeType
        get() {
            // FSD data is only consulted when the activity was opened as FSD; a normal launch
            // always gets NATIVE.
            val welcomeType = if (isOpenedAsFsd) {
                // A local copy is needed because the smart casts in the when below only work on a
                // stable value.
                val fsdData = fsdData
                when {
                    fsdData == null -> {
                        Logger.error(IllegalStateException("shouldn't arrive here with fsdData == null, using default WelcomeType.NATIVE"))
                        WelcomeType.NATIVE
                    }
                    // ContentWeb carries no opt-in choice, so it is logged as an error and falls
                    // back to NATIVE; for example, OptInWeb gives WEB, but ContentWeb gives NATIVE
                    // plus an error log.
                    fsdData is FSDData.ContentWeb -> {
                        Logger.error(IllegalStateException("shouldn't arrive here with FSDData.Native or FSDData.Web, using default WelcomeType.NATIVE"))
                        WelcomeType.NATIVE
                    }
                    else -> when (fsdData) {
                        is FSDData.OptInNative -> WelcomeType.NATIVE
                        is FSDData.OptInWeb -> WelcomeType.WEB
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                WelcomeType.NATIVE
            }

            Logger.log("returning $welcomeType")
            return welcomeType
        }

    override fun onScreenImpression() {
        // Set before any lookup, so the flag is true even when the method returns early below.
        impressed = true
        Logger.log("onImpression")
        val onboardingNavHost =
            supportFragmentManager.findFragmentById(R.id.onboarding_nav_host_fragment)
        val onBoardingFragmentManager: FragmentManager? = onboardingNavHost?.childFragmentManager
        // With no nav host fragment there is nothing to inspect, so no event is tracked.
        if (onBoardingFragmentManager == null) {
            Logger.log("no fragment attached currently on OnBoardingActivity")
            return
        }
        // The last fragment in the list is taken as the one on screen; with three fragments that
        // is index 2, and an empty list gives -1, which is skipped.
        val lastIndex = (onBoardingFragmentManager.fragments.size - 1)
        if (lastIndex >= 0) {
            val lastFragment = onBoardingFragmentManager.fragments[lastIndex]
            Logger.log("fragment = ${lastFragment::class.java.simpleName}")
            if (lastFragment is WelcomeNavigationFragment) {
                val fragment =
                    lastFragment.childFragmentManager.findFragmentById(R.id.welcomeNavigationRoot)
                if (fragment is BaseWelcomeFragment) {
                    // Feature flags are initialized before the source experience is resolved on
                    // the same fragment.
                    fragment.featureFlags.value.initialize()
                    // Only OPT_IN produces an event; every other experience does nothing here.
                    when (fragment.resolveSourceExperience()) {
                        SourceExperience.OPT_IN -> {
                            fragment.trackEvent(
                                AnalyticsEvent(
                                    "opt in screen shown",
                                    true,
                                    false,
                                    EntryEvent.START,
                                    dimensionSetOf(
                                        Dimension.DimensionScreen("opt in"),
                                        Dimension.DimensionApp("opt in"),
                                        Dimension.DimensionExperience("opt in"),
                                        Dimension.DimensionFunnel("app product funnel"),
                                        Dimension.DimensionConfig(
                                            fragment.experimentService.value.getConfig().let { config ->
                                                JSONObject(
                                                    mapOf(
                                                        "implementation" to config.fsdOptInImplementation.let {
                                                            // This maps the enum to a lowercase label, so a WEB
                                                            // config yields a JSON string such as
                                                            // {"implementation":"web",...} alongside the two
                                                            // variant fields.
                                                            when(it) {
                                                                OptInImplementation.NATIVE -> "native"
                                                                OptInImplementation.WEB -> "web"
                                                            }
                                                        },
                                                        "optInFsdVariants" to config.optInFsdVariants,
                                                        "optInFsdVariantForDays" to config.optInFsdVariantForDays
                                                    )
                                                ).toString()
                                            }
                                        )
                                    )
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
