/*
 * Base fragment that reports analytics for each screen. On resume it sends a "screen shown" event
 * and hands the screen's data to AppLeaveTracker, which reports the leave when the app goes to the
 * background. Subclasses supply the screen name and extra dimensions, and they may turn either
 * report off. Every event sent through trackEvent is tagged with screen, funnel and app dimensions
 * plus the subclass's own. Back presses go through a lifecycle-bound callback that defers to the
 * activity's normal handling.
 */
package com.ironsource.aura.news.presentation.base

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.presentation.SourceExperience
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import experience.SourceExperienceHolder
import logging.Logger
import org.koin.android.ext.android.inject

abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

  private var viewCache = mutableMapOf<Int, View>()
  private var backCallback: OnBackPressedCallback? = null

  protected abstract fun getScreenName(): String
  protected open fun shouldSendEntryEvent() = false
  protected abstract fun getNewsDimensions(): Set<Dimension>
  protected open fun isLeaveTrackingEnabled() = true
  protected open fun isScreenShownEnabled() = true

  val experienceProvider by inject<SourceExperienceHolder>()
  protected open fun getSourceExperience() = SourceExperience.fromExperience(experienceProvider.get())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Passing the fragment as owner makes the callback active only while the fragment is started,
    // and removes it when the fragment is destroyed. Outside a ComponentActivity no callback
    // exists, and onBackPressed then does nothing beyond logging.
    backCallback = (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(this) { onBackPressed() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  override fun onResume() {
    super.onResume()
    if (isScreenShownEnabled()) {
      // Report "screen shown"
      val eventName = "${getScreenName()} screen shown"
      // The START entry event is attached only when the subclass opts in; by default there is
      // none.
      trackEvent(AnalyticsEvent(eventName, isEngaged = true, isInAppEvent = false, entryEvent = if (shouldSendEntryEvent()) EntryEvent.START else null))
    }
    if (isLeaveTrackingEnabled()) {
      val reportingData = AppLeaveTracker.ReportingData(
        sourceExperience = getSourceExperience(),
        screenName = getScreenName(),
        newsDimension = setOf(Dimension.DimensionScreen(getScreenName()), Dimension.DimensionFunnel("app product funnel"))
      )
      AppLeaveTracker.startTracking(reportingData)
    }
  }

  protected open fun onBackPressed() {
    Logger.d("On back pressed")
    backCallback?.let { callback ->
      callback.isEnabled = false
      activity?.onBackPressed()
      callback.isEnabled = true
    }
  }

  open fun trackEvent(event: AnalyticsEvent) {
    // Dimensions are added in this order: the three base ones, then getNewsDimensions, then those
    // already carried by the event.
    val dimensionSet = DimensionSet()
    dimensionSet.addDimensions(
      setOf(
        Dimension.DimensionScreen(getScreenName()),
        Dimension.DimensionFunnel("app product funnel"),
        Dimension.DimensionApp("app")
      )
    )
    dimensionSet.addDimensions(getNewsDimensions())
    dimensionSet.addAllFrom(event.dimensions)
    Analytics.reportEvent(AnalyticsEvent(
      event.name, event.isEngaged, event.isInAppEvent,
      entryEvent = event.entryEvent, dimensions = dimensionSet
    ))
  }

  protected open fun clearViews() {
    viewCache.clear()
  }
}
