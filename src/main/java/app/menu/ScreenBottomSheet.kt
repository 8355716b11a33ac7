/*
 * A base bottom sheet that reports analytics when it is shown and when it is left. Subclasses
 * supply the screen name, placement, experience and extra dimensions. The dialog's back-press
 * override sets dismissedByBack, while subclasses or callers set the other flags. onStop reads the
 * flags once to choose a leave reason and then resets them. trackEvent and onStop both start from
 * the same four base dimensions plus extraDimensions before reporting.
 */
package app.menu

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import fsd.LeaveReason
import labels.reasonLabel
import util.isScreenInteractive
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension

abstract class ScreenBottomSheet : BottomSheetDialogFragment() {

    abstract val placement: String
    abstract val extraDimensions: Set<Dimension>
    abstract val screenName: String
    abstract val sourceExperience: SourceExperience

    var dismissedByButton : Boolean = false
    var dismissedByBack : Boolean = false
    var itemClicked : Boolean = false
    var trackScreenShown = true
    /**
     * Views are keyed by Int, and the map lives only as long as the view hierarchy.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * This is the reason reported when itemClicked decides the outcome in onStop, and subclasses
     * may replace it.
     */
    var defaultReason = "setting item click"

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // The flag is set before super dismisses the sheet, so the leave reason can see
                // it.
                dismissedByBack = true
                super.onBackPressed()
            }
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        val dimensionSet = DimensionSet()
        dimensionSet.addDimensions(setOf(Dimension.DimensionScreen(screenName),
            Dimension.DimensionFunnel("app product funnel"),
            Dimension.DimensionApp(sourceExperience.experience),
            Dimension.DimensionExperience(placement)))
        dimensionSet.addDimensions(extraDimensions)
        // The event's own dimensions are added last, after the base and extra ones.
        dimensionSet.addAllFrom(event.dimensions)
        // A new event is built around the merged set and keeps the original's name and flags.
        Analytics.reportEvent(AnalyticsEvent(event.name, event.isEngaged, event.isInAppEvent, event.entryEvent, dimensionSet))

    }

    override fun onStart() {
        super.onStart()
        // Subclasses can set trackScreenShown to false to skip this event. For example, a
        // screenName of "x" reports "x screen shown".
        if(trackScreenShown) {
            trackEvent(
                    AnalyticsEvent("$screenName screen shown", true, false, null))
        }

    }

    override fun onStop() {
        super.onStop()
        // Why the sheet was left, reported with the leave event
        val dismissReason = when {
            // The checks run in order: back press before button, then button before item click.
            // For example, a back press with itemClicked also true reports the back-press reason.
            dismissedByBack -> reasonLabel(
                LeaveReason.BackPressReason
            )
            dismissedByButton -> reasonLabel(
                LeaveReason.ClosedReason
            )
            itemClicked -> defaultReason
            // The screen-interactive check only decides between closed and connected when no flag
            // is set.
            !requireContext().isScreenInteractive() -> reasonLabel(
                LeaveReason.ClosedReason
            )
            else -> reasonLabel(
                LeaveReason.ConnectedReason
            )
        }
        // This set fixes the screen as "settings" and carries the chosen dismiss reason.
        val dimensionSet = DimensionSet().apply {
            addDimensions(
                setOf(
                    Dimension.DimensionScreen("settings"),
                    Dimension.DimensionApp(sourceExperience.experience),
                    Dimension.DimensionFunnel("app product funnel"),
                    Dimension.DimensionDismissReason(dismissReason)
                )
            )
        }
        val dimensionTempSet = DimensionSet().also {
            it.addDimensions(setOf(Dimension.DimensionScreen(screenName),
                Dimension.DimensionFunnel("app product funnel"),
                Dimension.DimensionApp(sourceExperience.experience),
                Dimension.DimensionExperience(placement),))
        }
        dimensionTempSet.addDimensions(extraDimensions)
        // The reason set is merged after the subclass's base and extra dimensions.
        dimensionTempSet.addAllFrom(dimensionSet)

        Analytics.reportEvent(
                AnalyticsEvent(
                        "settings screen leave",
                        true,
                        true,
                        null,
                        dimensionTempSet
                )
        )
        // The flags are reset so the next start-stop cycle does not reuse this leave's reason.
        dismissedByBack = false
        dismissedByButton = false
        itemClicked = false

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the view hierarchy that was just destroyed, so they are dropped
        // here.
        clearViewCache()
    }

}
