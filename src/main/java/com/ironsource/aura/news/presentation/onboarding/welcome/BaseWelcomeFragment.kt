/*
 * Shared behaviour for the welcome onboarding screens; each subclass supplies a layout and an
 * opt-in variant label. One boolean argument, OPENED_AS_FSD_KEY, drives the rest:
 * resolveSourceExperience turns it into OPT_IN or the base class's experience. That value then
 * feeds the screen name, the analytics dimensions, the navigation bundles and the web view data.
 * requireArguments throws when no bundle is set, so applyArgs or other argument setup must come
 * before any of these reads. finishOnboarding reports a leave event, records completion and pushes
 * a WelcomeAction into the view model's state, which the WelcomeStateObserver from onViewCreated
 * observes.
 */
package com.ironsource.aura.news.presentation.onboarding.welcome

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import aura.config.ConfigProvider
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import fsd.config.FsdConfigProvider
import interests.UserInterestsRepository
import logging.Logger
import onboarding.welcome.ImpressionTracker
import onboarding.WelcomeStateObserver
import onboarding.welcome.WelcomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

abstract class BaseWelcomeFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {
    val viewModel: WelcomeViewModel by viewModel()
    /**
     * This holds a Kotlin Lazy, not the tracker, so callers must read .value to resolve it.
     */
    val featureFlags = inject<ImpressionTracker>()
    private val remoteConfig: ConfigProvider by inject()
    /**
     * This is also a Lazy and needs .value to resolve.
     */
    val experimentService = inject<FsdConfigProvider>()
    private val userInterestsRepository: UserInterestsRepository by inject()
    /**
     * Appended after the user's interests to build the opt-in flow dimension in getNewsDimensions.
     */
    abstract val optInVariant: String

    /**
     * A missing key counts as false and reports "welcome"; only an explicit true gives "opt in".
     */
    override fun getScreenName(): String =
        if (requireArguments().getBoolean("OPENED_AS_FSD_KEY", false)) "opt in" else "welcome"

    /**
     * Screen-shown reporting is turned off only for the opt-in experience.
     */
    override fun isScreenShownEnabled(): Boolean = (resolveSourceExperience() != SourceExperience.OPT_IN)

    /**
     * Every call logs the resolved experience.
     */
    override fun getSourceExperience(): SourceExperience = resolveSourceExperience().also { Logger.log("returning $it") }

    fun getAppConfig(): ConfigProvider = remoteConfig

    /** Tells the screen whether the onboarding was opened as the opt-in FSD. */
    fun applyArgs(openedAsFsd: Boolean) = apply { arguments = bundleOf("OPENED_AS_FSD_KEY" to openedAsFsd) }

    /**
     * The FSD flag takes precedence over the base class's experience.
     */
    fun resolveSourceExperience(): SourceExperience =
        if (requireArguments().getBoolean("OPENED_AS_FSD_KEY", false)) SourceExperience.OPT_IN else super.getSourceExperience()

    /**
     * Passes the current experience to the destination under "sourceExperience"; requireView
     * throws if the view is not created yet.
     */
    fun navigateWithExperience(@IdRes resId: Int) {
        val exp = getSourceExperience()
        val bundle = bundleOf("sourceExperience" to exp)
        Navigation.findNavController(requireView()).navigate(resId, bundle)
    }

    fun finishOnboarding() {
        val dismissDimensions = dimensionSetOf(Dimension.DimensionDismissReason("next"))
        // The event combines screen, funnel and app dimensions, then the news dimensions, then a
        // dismiss reason of "next".
        val event =
            AnalyticsEvent(
                "welcome screen leave",
                true,
                true,
                null,
                DimensionSet().apply {
                    addDimensions(
                        setOf(
                            Dimension.DimensionScreen(getScreenName()),
                            Dimension.DimensionFunnel("app product funnel"),
                            Dimension.DimensionApp("app")
                        )
                    )
                    addDimensions(getNewsDimensions())
                    addAllFrom(dismissDimensions)
                }
            )
        Analytics.reportEvent(event)

        // The finished flag is stored before the state change below, so whatever reacts to the new
        // action sees onboarding as complete.
        viewModel.prefCache.store.putBoolean("is_onboarding_finished_key", true)
        viewModel.optInHandler.confirmOptIn()
        viewModel.notificationsFirstTimeHandler.handle(true)
        // Checks run in a fixed order. For example, with the tutorial off and interests on, the
        // result is Accept even when the location permission step is also on.
        viewModel.state.value = when {
            viewModel.configProvider.config.onboardingTutorialEnabled -> WelcomeViewModel.WelcomeAction.Dismiss
            viewModel.configProvider.config.onboardingUserInterestsEnabled -> WelcomeViewModel.WelcomeAction.Accept
            viewModel.configProvider.config.showBoardingLocationPermission -> WelcomeViewModel.WelcomeAction.Defer
            else -> WelcomeViewModel.WelcomeAction.Decline
        }
    }

    fun openPrivacyPolicy() {
        // Locale.ENGLISH keeps lowercasing independent of the device locale. A title such as
        // "Privacy Policy" yields the screen "welcome privacy policy".
        val screen = "welcome ${getString(R.string.privacy_policy).lowercase(Locale.ENGLISH)}"
        trackEvent(
            AnalyticsEvent(
                "welcome privacy policy click", true, true, null,
                dimensionSetOf(Dimension.DimensionScreen(screen))
            )
        )
        // The URL comes from remote config, and the resolved experience travels with the web view
        // data.
        WebViewActivity.start(
            requireActivity(), WebViewActivity.Data.WelcomeData(
                title = getString(R.string.privacy_policy),
                url = getAppConfig().config.privacyPolicyURL,
                sourceExperience = resolveSourceExperience()
            )
        )
    }

    fun openTermsAndConditions() {
        // Mirrors openPrivacyPolicy, but uses the terms title, the terms event and the terms URL.
        val screen = "welcome ${getString(R.string.terms_and_conditions).lowercase(Locale.ENGLISH)}"
        trackEvent(
            AnalyticsEvent(
                "welcome screen terms click", true, true, null,
                dimensionSetOf(Dimension.DimensionScreen(screen))
            )
        )
        WebViewActivity.start(
            requireActivity(), WebViewActivity.Data.WelcomeData(
                title = getString(R.string.terms_and_conditions),
                url = getAppConfig().config.termsURL,
                sourceExperience = resolveSourceExperience()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Tracking restarts on every resume, tagged with the funnel, the experience name and the
        // news dimensions.
        AppLeaveTracker.startTracking(
            AppLeaveTracker.ReportingData(
                screenName = getScreenName(),
                newsDimension = DimensionSet().apply {
                    addDimension(Dimension.DimensionFunnel("app product funnel"))
                    addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(getSourceExperience())))
                    addDimensions(getNewsDimensions())
                },
                sourceExperience = getSourceExperience(),
                eventCategory = "app product funnel"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to viewLifecycleOwner, so it stops receiving updates once the view
        // is destroyed.
        viewModel.state.observe(viewLifecycleOwner, WelcomeStateObserver(this))
    }

    override fun getNewsDimensions(): Set<Dimension> {
        return if (resolveSourceExperience() == SourceExperience.OPT_IN) {
            // toMutableList makes a new list, so adding the variant leaves the repository's data
            // unchanged. For example, interests [sports, tech] with variant B give "opt in flow:
            // sports,tech,B".
            val list = userInterestsRepository.getInterests().toMutableList()
            list.add(optInVariant)
            val optInFlow = "opt in flow: ${list.joinToString(",")}"
            setOf(
                Dimension.DimensionOptInFlow(optInFlow),
                Dimension.DimensionExperience(SourceExperience.toExperienceName(resolveSourceExperience())),
                Dimension.DimensionApp(resolveSourceExperience().experience)
            )
        } else {
            // Outside opt-in, only the experience and app dimensions are reported.
            setOf(
                Dimension.DimensionExperience(SourceExperience.toExperienceName(resolveSourceExperience())),
                Dimension.DimensionApp(resolveSourceExperience().experience)
            )
        }
    }

    /**
     * This screen sends no entry event.
     */
    override fun shouldSendEntryEvent(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // clearViews runs after the base class has torn down the view.
        clearViews()
    }
}
