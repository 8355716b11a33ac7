/*
 * Shows the location permission screen, asks for fine location access and reports the outcome to
 * analytics. Button clicks and the permission result become LocationPermissionViewModel events,
 * which onAction handles. When the screen was opened from onboarding, the shared
 * OnBoardingViewModel is told onboarding is completed; otherwise the hosting activity finishes
 * with OK or CANCELED. The source screen comes from the arguments set by newInstance and also
 * decides whether a back button is shown. Every analytics event combines fixed screen dimensions
 * with the texts currently on screen, so logging needs the view to exist.
 */
package com.ironsource.aura.news.presentation.onboarding.location

import androidx.core.os.bundleOf
import com.ironsource.aura.news.analytics.dimensionSetOf
import events.AnalyticsEvent
import events.AnalyticsEvent2 as TrackedEvent
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.base.BaseFragment
import kotlinx.android.synthetic.main.location_permission_fragment.*
import locationpermission.LocationPermissionAction as LocationPermissionEvent
import locationpermission.LocationPermissionViewModel
import viewmodel.OnBoardingEvent
import viewmodel.OnBoardingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationPermissionFragment : BaseFragment(R.layout.location_permission_fragment) {

    /**
     * This is a Lazy scoped to the activity, so onAction reaches the OnBoardingViewModel through
     * .value.
     */
    val sharedViewModel = sharedViewModel<OnBoardingViewModel>()
    private val viewModel: LocationPermissionViewModel by viewModel()

    /**
     * Re-read from the arguments on each access under the key newInstance writes. When there are
     * no arguments or the key is absent, the screen is treated as onboarding.
     */
    private val sourceScreen: SourceScreen
        get() = (arguments?.getSerializable("sourceScreen")
            ?: SourceScreen.ONBOARDING) as SourceScreen

    override fun getScreenName(): String {
        return "location permission"
    }

    /**
     * Reads the live text of the synthetic views, so it only works between view creation and
     * destruction; all three log methods call it.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> {
        return setOf(
            AnalyticsEvent.DimensionTitle(locationTitle.text.toString()),
            AnalyticsEvent.DimensionSubtitle(locationSubtitle.text.toString()),
            AnalyticsEvent.DimensionDescription(
                "main: ${permissionTextView.text}," +
                        " secondary: ${skipTextView.text}"
            )
        )
    }

    override fun shouldSendEntryEvent(): Boolean {
        return false
    }

    /**
     * Adds the fixed screen name, funnel and category first, then the on-screen texts, then the
     * dismiss reason, and reports them as a screen finish event.
     */
    private fun logScreenFinish(dismissReason: AnalyticsEvent.DimensionDismissReason) {
        val reasonDimensions = dimensionSetOf(dismissReason)
        val dimensions = DimensionSet()
        dimensions.addDimensions(
            setOf(
                AnalyticsEvent.DimensionScreenName("location permission"),
                AnalyticsEvent.DimensionFunnel("app product funnel"),
                AnalyticsEvent.DimensionCategory("app")
            )
        )
        dimensions.addDimensions(getNewsDimensions())
        dimensions.addAllFrom(reasonDimensions)
        Analytics.reportEvent(
            TrackedEvent("location permission screen finish", true, true, null, dimensions)
        )
    }

    /**
     * Has the same dimension layout as logScreenFinish but builds the reason from a plain string
     * and reports a screen leave event.
     */
    private fun logScreenLeave(reason: String) {
        val reasonDimensions = dimensionSetOf(AnalyticsEvent.DimensionDismissReason(reason))
        val dimensions = DimensionSet()
        dimensions.addDimensions(
            setOf(
                AnalyticsEvent.DimensionScreenName("location permission"),
                AnalyticsEvent.DimensionFunnel("app product funnel"),
                AnalyticsEvent.DimensionCategory("app")
            )
        )
        dimensions.addDimensions(getNewsDimensions())
        dimensions.addAllFrom(reasonDimensions)
        Analytics.reportEvent(
            TrackedEvent("location permission screen leave", true, true, null, dimensions)
        )
    }

    /**
     * Has the same dimension layout again, reported as a dialog click.
     */
    private fun logDialogClick(dismissReason: AnalyticsEvent.DimensionDismissReason) {
        val reasonDimensions = dimensionSetOf(dismissReason)
        val dimensions = DimensionSet()
        dimensions.addDimensions(
            setOf(
                AnalyticsEvent.DimensionScreenName("location permission"),
                AnalyticsEvent.DimensionFunnel("app product funnel"),
                AnalyticsEvent.DimensionCategory("app")
            )
        )
        dimensions.addDimensions(getNewsDimensions())
        dimensions.addAllFrom(reasonDimensions)
        Analytics.reportEvent(
            TrackedEvent("location permission dialog click", true, true, null, dimensions)
        )
    }

    private fun permissionStatus(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            "android.permission.ACCESS_FINE_LOCATION"
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Receives the result of the request made in onViewCreated and ignores results for other
     * request codes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Must match the request code passed to requestPermissions in the click listener.
        if (requestCode == 123) {
            // The outcome comes from re-checking the permission, not from grantResults.
            val isAllow = permissionStatus()
            val sourceScreen = sourceScreen
            // Each outcome logs three events (finish, leave, dialog click), all with the same
            // reason, allow or deny.
            if (isAllow) {
                logScreenFinish(AnalyticsEvent.DimensionDismissReason("allow"))
                logScreenLeave("allow")
                logDialogClick(AnalyticsEvent.DimensionDismissReason("allow"))
            } else {
                logScreenFinish(AnalyticsEvent.DimensionDismissReason("deny"))
                logScreenLeave("deny")
                logDialogClick(AnalyticsEvent.DimensionDismissReason("deny"))
            }

            // From onboarding the flow just continues; from any other source, Finish carries
            // whether access was granted, which onAction turns into the activity result.
            if (sourceScreen == SourceScreen.ONBOARDING) {
                viewModel.events.value = LocationPermissionEvent.Continue
            } else {
                viewModel.events.value =
                    LocationPermissionEvent.Finish(isAllow)
            }
        }

    }

    /**
     * Receives events through the LiveData observer set up in onViewCreated.
     */
    private fun onAction(event: LocationPermissionEvent) {
        when (event) {
            is LocationPermissionEvent.Continue -> sharedViewModel.value.navigationEvents.value = OnBoardingEvent.Completed

            is LocationPermissionEvent.Finish -> {
                // If the fragment is detached, activity is null and no result is set.
                activity?.apply {
                    setResult(
                        if (event.success) Activity.RESULT_OK else Activity.RESULT_CANCELED
                    )
                    finish()
                }
            }
        }
    }

    /**
     * The observer is tied to viewLifecycleOwner, so events stop arriving once the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.events.observe(viewLifecycleOwner, ::onAction)
        skipTextView.setOnClickListener { viewModel.skipPressed() }
        detectMyLocationButton.setOnClickListener {
            val permission = ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.ACCESS_FINE_LOCATION"
            )
            // Asks for the permission only when it is missing; the view model is notified of the
            // click either way.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf("android.permission.ACCESS_FINE_LOCATION"),
                    123
                )
                viewModel.detectMyLocationClicked()
            } else {
                viewModel.detectMyLocationClicked()
            }
        }
        // Only the settings entry gets a back button. Pressing it logs finish and leave with
        // reason back, but no dialog click.
        if (sourceScreen == SourceScreen.SETTINGS) {
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener {
                viewModel.backPressed()
                logScreenFinish(AnalyticsEvent.DimensionDismissReason("back"))
                logScreenLeave("back")
            }
        }
    }

    companion object {
        const val defaultValue = 0

        /**
         * Stores the SourceScreen as a Serializable under the key that the sourceScreen getter
         * reads.
         */
        fun newInstance(sourceScreen: SourceScreen) =
            LocationPermissionFragment().apply { arguments = bundleOf("sourceScreen" to sourceScreen) }
    }

}
