/*
 * Shows a two-column grid of interests that the user can follow or unfollow, in an onboarding or a
 * settings layout chosen by the "sourceScreen" and "sourceExperience" arguments. Those arguments
 * also feed the view model and pick every analytics screen name and event label. Taps on interests
 * go to the view model, and its uiState and permissionState are observed for the view's lifetime.
 * Shown events and leave tracking start in onResume, and leave events are sent from device back or
 * the adapter's back button. Views are looked up through a per-view cache that is emptied in
 * onDestroyView.
 */
package com.ironsource.aura.news.presentation.onboarding.interests

import androidx.core.os.bundleOf
import com.ironsource.aura.news.analytics.dimensionSetOf
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.utils.ImagesUtils
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import events.AnalyticsEvent.DimensionButtonText as ButtonTextParam
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionDismissReason
import events.AnalyticsEvent.DimensionExperience
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionScreen
import events.AnalyticsEvent.DimensionTitle
import events.AnalyticsEvent.DimensionSubtitle as SubtitleParam
import events.AnalyticsEvent.DimensionTopic as TopicParam
import app.onboarding.BottomSpacingDecoration
import app.onboarding.GridSpacingDecoration
import app.onboarding.InterestsAdapter
import app.onboarding.InterestsItem
import app.onboarding.InterestsObserver
import app.onboarding.InterestsSkipClickListener
import app.onboarding.InterestsStateObserver
import interests.TopSpacingDecoration
import viewmodel.OnBoardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InterestsFragment : BaseFragment(R.layout.interests_fragment) {
    /**
     * The view model receives the same two arguments that the sourceScreen and sourceExperience
     * getters read; either may be null here, because the getters' defaults are not applied.
     */
    val viewModel: InterestsViewModel by viewModel {
        parametersOf(arguments?.getSerializable("sourceScreen"), arguments?.getSerializable("sourceExperience"))
    }
    val sharedViewModel = sharedViewModel<OnBoardingViewModel>()
    private val imagesUtils: ImagesUtils by inject()
    /**
     * Cleared only by the adapter's back button, so that leave is not reported a second time when
     * device back follows.
     */
    private var shouldTrackDeviceBack = true

    /**
     * Both are disabled because onResume sends its own shown event and starts AppLeaveTracker
     * itself.
     */
    override fun isScreenShownEnabled(): Boolean = false
    override fun isLeaveTrackingEnabled(): Boolean = false

    override fun onBackPressed() {
        super.onBackPressed()
        if (shouldTrackDeviceBack) {
            reportLeave("device back")
        }
    }

    /**
     * Rebuilt on every call from string resources, so it needs an attached context. The button
     * text is added only for onboarding, for example "main: <cta text>, secondary: <skip text>".
     */
    override fun getNewsDimensions(): Set<Dimension> =
        mutableSetOf<Dimension>().apply {
            add(DimensionScreen(getScreenName()))
            add(DimensionApp(getSourceExperience().experience))
            add(DimensionTitle(requireContext().resources.getString(R.string.select_your_interests_title)))
            add(SubtitleParam(requireContext().resources.getString(R.string.interests_subtitle)))
            if (sourceScreen == SourceScreen.ONBOARDING) {
                add(ButtonTextParam("main: ${requireContext().resources.getString(R.string.tutorial_cta)}, secondary: ${requireContext().resources.getString(R.string.skip)}"))
            }
        }

    /**
     * FSD wins over sourceScreen: an FSD screen is always "settings - user interests", whatever
     * screen opened it.
     */
    override fun getScreenName(): String = when (getSourceExperience()) {
            SourceExperience.FSD -> "settings - user interests"
            else -> when (sourceScreen) {
                SourceScreen.SETTINGS -> "content settings - user interests"
                SourceScreen.ONBOARDING -> "user interests"
                else -> sourceScreen.screenName
            }
        }

    val leaveEventName: String
        get() = when (getSourceExperience()) {
            SourceExperience.FSD -> "settings - user interests screen leave"
            else -> "user interests screen leave"
        }

    val sourceScreen: SourceScreen
        get() = arguments?.getSerializable("sourceScreen") as SourceScreen? ?: SourceScreen.ONBOARDING

    public override fun getSourceExperience(): SourceExperience = arguments?.getSerializable("sourceExperience") as SourceExperience? ?: SourceExperience.APP

    override fun shouldSendEntryEvent(): Boolean = false

    /**
     * Starts from the funnel and base dimensions, adds getNewsDimensions, then merges the
     * leave-specific dimensions last, and sends the event through Analytics.report directly rather
     * than trackEvent.
     */
    fun reportLeave(reason: String) {
        val eventName = leaveEventName
        val leaveDimensions = dimensionSetOf(
            DimensionDismissReason(reason),
            DimensionScreen(getScreenName()),
            DimensionApp(getSourceExperience().experience),
            DimensionExperience(SourceExperience.toExperienceName(getSourceExperience())))
        val allDimensions = DimensionSet()
        allDimensions.addDimensions(setOf(DimensionScreen(getScreenName()), DimensionFunnel("app product funnel"), DimensionApp("app")))
        allDimensions.addDimensions(getNewsDimensions())
        allDimensions.addAllFrom(leaveDimensions)
        Analytics.reportEvent(AnalyticsEvent(eventName, true, true, null, allDimensions))
    }

    /**
     * Lighter variant used by the back button: it carries only the given reason plus app and
     * experience, and is sent through trackEvent.
     */
    fun trackLeave(dismissReason: DimensionDismissReason) {
        trackEvent(
            AnalyticsEvent(
                leaveEventName, true, true, null,
                dimensionSetOf(
                    dismissReason,
                    DimensionApp(getSourceExperience().experience),
                    DimensionExperience(SourceExperience.toExperienceName(getSourceExperience())))
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Onboarding keeps the next and skip buttons and wires them up. Every other source hides
        // them and drops the content's bottom margin while keeping the left, top and right
        // margins.
        if (sourceScreen == SourceScreen.ONBOARDING) {
            (getViewById(R.id.interestsNextTextView) as TextView).setOnClickListener(InterestsNextClickListener(this))
            (getViewById(R.id.skipInterestTextView) as TextView).setOnClickListener(InterestsSkipClickListener(this))
        } else {
            val interestsRecyclerView = getViewById(R.id.interestsScreenRecyclerView) as RecyclerView
            interestsRecyclerView.setVerticalFadingEdgeEnabled(false)
            val contentLayoutParams = ((getViewById(R.id.contentLayout) as FrameLayout).layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    (getViewById(R.id.contentLayout) as FrameLayout).marginLeft,
                    (getViewById(R.id.contentLayout) as FrameLayout).marginTop,
                    (getViewById(R.id.contentLayout) as FrameLayout).marginRight,
                    0)
            }
            (getViewById(R.id.contentLayout) as FrameLayout).layoutParams = contentLayoutParams
            (getViewById(R.id.interestsNextTextContainer) as CardView).isVisible = false
            (getViewById(R.id.skipInterestTextView) as TextView).isVisible = false
        }

        // Fetched again from the cache, because the earlier local exists only in the
        // non-onboarding branch.
        val interestsRecyclerView = getViewById(R.id.interestsScreenRecyclerView) as RecyclerView

        interestsRecyclerView.adapter = InterestsAdapter(imagesUtils, object : InterestsAdapter.Listener {
            override fun onTagClick(topicId: String) {
                // A tag click is reported with the topic id under a label chosen by experience:
                // FSD uses the "settings - " prefix.
                trackEvent(
                    AnalyticsEvent(
                        if (getSourceExperience() == SourceExperience.FSD) {
                            "settings - topic impression"
                        } else { "topic impression" },
                        true,
                        false,
                        null,
                        dimensionSetOf(TopicParam(topicId), DimensionExperience(SourceExperience.toExperienceName(getSourceExperience())))
                    )
                )
            }

            override fun onBackClick() {
                // The flag is cleared before onBackPressed so that any device-back handling that
                // runs during it skips reportLeave.
                shouldTrackDeviceBack = false
                trackLeave(DimensionDismissReason("app back"))
                requireActivity().onBackPressed()
            }

            override fun onInterestClick(interest: InterestsItem.UIInterest) {
                viewModel.toggleFollow(interest)
            }
        })
        // The spanCount of 2 matches the span sizes returned by GridSpanLookup, so a size of 2
        // fills a row.
        val layoutManager = GridLayoutManager(requireContext(), 2).apply {
            this.spanSizeLookup = GridSpanLookup(interestsRecyclerView)
        }
        interestsRecyclerView.layoutManager = layoutManager
        interestsRecyclerView.addItemDecoration(GridSpacingDecoration(requireContext().resources.getDimensionPixelSize(R.dimen.interests_item_spacing), false))
        interestsRecyclerView.addItemDecoration(BottomSpacingDecoration(requireContext().resources.getDimensionPixelSize(R.dimen.interests_bottom_spacing)))

        if (sourceScreen == SourceScreen.ONBOARDING) {
            // Top spacing is added only in onboarding, where the next and skip controls stay
            // visible.
            interestsRecyclerView.addItemDecoration(TopSpacingDecoration(requireContext().resources.getDimensionPixelSize(R.dimen.interests_top_spacing)))
        }

        with(viewModel) {
            // Bound to viewLifecycleOwner so that the observers stop when the view is destroyed
            // and are attached again on the next onViewCreated.
            uiState.observe(viewLifecycleOwner, InterestsObserver(this@InterestsFragment))
            permissionState.observe(viewLifecycleOwner, InterestsStateObserver(this@InterestsFragment, view))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the view cache so that a recreated view never receives views from the destroyed
        // one.
        clearViews()
    }

    override fun onResume() {
        super.onResume()
        // The shown event is sent on every resume. A non-FSD experience opened from a screen other
        // than settings or onboarding sends no shown event.
        when (getSourceExperience()) {
            SourceExperience.FSD -> trackEvent(AnalyticsEvent(
                "settings - user interests screen shown",
                true,
                false,
                null,
                dimensionSetOf(DimensionExperience("fsd"))))
            else -> {
                when (sourceScreen) {
                    SourceScreen.SETTINGS -> trackEvent(AnalyticsEvent("content settings - user interests screen shown", true, false, null))
                    SourceScreen.ONBOARDING -> trackEvent(AnalyticsEvent("user interests boarding screen shown", true, false, null))
                    else -> {}
                }
            }
        }
        // Leave tracking restarts on each resume with the funnel and experience dimensions.
        AppLeaveTracker.startTracking(
            AppLeaveTracker.ReportingData(screenName = getScreenName(),
                newsDimension = DimensionSet().apply {
                    addDimension(DimensionFunnel("app product funnel"))
                    addDimension(DimensionExperience(SourceExperience.toExperienceName(getSourceExperience())))
                },
                sourceExperience = getSourceExperience()))
    }

    // View types 0, 1, 2 and 4 fill the whole row, type 3 takes a single column.
    class GridSpanLookup(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With no adapter, the lookup returns 0. An unrecognised view type throws instead of
            // falling back to a default span.
            return when (recyclerView.adapter?.getItemViewType(position)) {
                null -> 0
                0, 1, 2 -> 2
                3 -> 1
                4 -> 2
                else -> throw IllegalStateException("unknown view type")
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        fun newInstance(sourceScreen: SourceScreen, sourceExperience: SourceExperience) = InterestsFragment().apply {
            arguments = bundleOf("sourceScreen" to sourceScreen, "sourceExperience" to sourceExperience)
        }
    }

    val viewsById: MutableMap<Int, View> = mutableMapOf()
        get() = field

    /**
     * Only non-null results are cached, so an id that is missing is looked up again on each call.
     * Before onCreateView, or after the view is gone, the result is null.
     */
    fun getViewById(id: Int): View? {
        var view = viewsById[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) viewsById[id] = view
        }
        return view
    }

    override fun clearViews() {
        viewsById.clear()
    }
}
