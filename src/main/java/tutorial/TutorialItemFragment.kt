/*
 * Shows one onboarding tutorial page: onCreate reads a TutorialItemData parcelable from the
 * arguments, onViewCreated puts its title and image into the layout, and the analytics hooks
 * describe the page. The base class's entry event and leave tracking are turned off, but onResume
 * starts leave tracking directly with its own reporting data. tutorialData must be assigned in
 * onCreate before anything else reads it.
 */
package tutorial

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.onboarding.tutorial.item.TutorialItemData
import events.AnalyticsEvent
import events.AnalyticsEvent.DimensionCta
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionScreen
import events.AnalyticsEvent.DimensionTitle

class TutorialItemFragment : BaseFragment(R.layout.fragment_tutorial_item) {

    internal lateinit var tutorialData: TutorialItemData

    /**
     * Page number 3, for example, yields "tutorial page 3"; calling this before onCreate sets
     * tutorialData throws.
     */
    override fun getScreenName(): String = "tutorial page ${tutorialData.number}"

    override fun shouldSendEntryEvent(): Boolean = false
    override fun isLeaveTrackingEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key throws here; with no arguments the block is skipped, the field stays
            // uninitialized, and its first read throws instead.
            tutorialData = it.getParcelable<TutorialItemData>("TUTORIAL_ITEM_DATA") ?: throw IllegalStateException("Tutorial data please!")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onResume() {
        super.onResume()

        val reportingData = AppLeaveTracker.ReportingData(
            screenName = "tutorial",
            newsDimension = setOf(
                DimensionScreen(getScreenName()),
                DimensionFunnel("app product funnel")
            ),
            sourceExperience = getSourceExperience(),
            eventCategory = "app product funnel"
        )

        AppLeaveTracker.startTracking(reportingData)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tutorialItemTitle).text = tutorialData.title
        requireView().findViewById<ImageView>(R.id.tutorialImageView)
            .setImageResource(tutorialData.image)
    }

    override fun getNewsDimensions(): Set<AnalyticsEvent> {
        // The title is read back from the displayed TextView, so this needs a live view;
        // requireView throws otherwise.
        return setOf(
            DimensionTitle(requireView().findViewById<TextView>(R.id.tutorialItemTitle).text.toString()),
            DimensionCta("main: ${resources.getString(R.string.tutorial_cta)}, secondary: ${resources.getString(R.string.skip)}")
        )
    }
    
    override fun clearViews() {}
}
