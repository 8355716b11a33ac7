/*
 * Shows the onboarding tutorial as pages in a ViewPager2 and reports its analytics.
 * TutorialViewModel supplies the page list and the next onboarding step through LiveData, and
 * onViewCreated hands both to observers built on this fragment. The next and skip views get click
 * handlers built the same way. The device back button moves the pager back one page, or leaves the
 * screen from the first page. The source experience arrives in the arguments under
 * "sourceExperience", and navigateToStep forwards it under the same key, so it follows the user
 * through onboarding.
 */
package com.ironsource.aura.news.presentation.onboarding.tutorial

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.analytics.dimensionSetOf
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as DimensionData
import tutorialui.TutorialItemsObserver
import tutorialui.TutorialNextClick
import tutorialui.SkipClick
import app.presentation.observers.FragmentObserver as NavigationObserver
import kotlinx.android.synthetic.main.tutorial_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TutorialFragment : BaseFragment(R.layout.tutorial_fragment) {

    companion object {
        private const val defaultPage = 0
    }

    val viewModel by viewModel<TutorialViewModel>()

    /**
     * Registered with the view lifecycle owner in onViewCreated, so it only intercepts back
     * presses while the view exists. A leave event with reason "device back" is sent on every
     * press, whichever branch follows.
     */
    private val deviceBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val lastPage = tutorialViewPager.currentItem

            trackScreenLeave("device back")
            // For example, with currentItem 2 a back press shows item 1; only at item 0 does it
            // navigate up out of the tutorial.
            if (lastPage != defaultPage) {
                tutorialViewPager.currentItem = lastPage - 1
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun getScreenName(): String {
        // Converts the zero-based pager index to a one-based label, so item 0 reports "tutorial
        // page 1". view!! throws if this is called before the view exists or after it is
        // destroyed.
        return "tutorial page ${view!!.findViewById<ViewPager2>(R.id.tutorialViewPager).currentItem + 1}"
    }

    override fun isLeaveTrackingEnabled(): Boolean {
        return false
    }

    override fun shouldSendEntryEvent(): Boolean {
        return false
    }

    override fun isScreenShownEnabled(): Boolean {
        return false
    }

    override fun getSourceExperience(): SourceExperience {
        // Falls back to the base class value when there are no arguments or the key is missing.
        return arguments?.getSerializable("sourceExperience") as SourceExperience?
            ?: super.getSourceExperience()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, deviceBackCallback)

        viewModel.tutorialItems.observe(viewLifecycleOwner, TutorialItemsObserver(this))
        tutorialNextTextContainer.setOnClickListener(TutorialNextClick(this))
        skipTutorialTextView.setOnClickListener(SkipClick(this))
        viewModel.nextStep.observe(
            viewLifecycleOwner,
            NavigationObserver(this, 1)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the leave event with the given text as its dismiss-reason dimension, as the back
     * callback does with "device back".
     */
    fun trackScreenLeave(eventSource: String) {
        trackEvent(
            AnalyticsEvent(
                "tutorial screen leave",
                true,
                true,
                null,
                dimensionSetOf(DimensionData.DimensionDismissReason(eventSource))
            )
        )
    }

    /**
     * The target destination receives the same source experience this screen resolved, including
     * the base class fallback.
     */
    fun navigateToStep(destinationId: Int) {
        findNavController().navigate(
            destinationId, bundleOf(
                "sourceExperience" to getSourceExperience()
            )
        )
    }

    /**
     * Reads the title currently rendered in the view, so the dimension reflects whichever page is
     * showing. The button labels come from the tutorial_cta and skip string resources. Like
     * getScreenName, this needs a live view.
     */
    override fun getNewsDimensions(): Set<DimensionData> {
        val currentTutorialItemTitle =
            view!!.findViewById<TextView>(R.id.tutorialItemTitle).text.toString()
        return setOf(
            DimensionData.DimensionTitle(currentTutorialItemTitle),
            DimensionData.DimensionButtons("main: ${requireContext().resources.getString(R.string.tutorial_cta)}, secondary: ${requireContext().resources.getString(R.string.skip)}")
        )
    }
}
