/*
 * Reports screen-leave and app-leave analytics events when the whole app process goes to the
 * background. Fragments pass in the current screen's data through startTracking when they resume.
 * The process-wide ON_STOP callback then builds two events from that data and clears it, so each
 * stored screen is reported at most once. ON_START records whether the screen was off, and the
 * stop that follows such a start reports nothing. The object registers itself with the process
 * lifecycle the first time it is accessed.
 */
package com.ironsource.aura.news.presentation.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import logging.Logger
import util.isScreenInteractive
import java.util.Locale

/**
 * Lifecycle observer to report app leave events to analytics
 */
@SuppressLint("StaticFieldLeak")
object AppLeaveTracker : LifecycleObserver, KoinComponent {

  /**
   * Resolved lazily from Koin on first use, which is normally the first onAppStart call.
   */
  private val context by inject<Context>()

  /** Set to true when leave is reported due to back button pressed */
  var backPressed = false

  /** True when the app was started while the screen was off, we don't report anything in that case */
  var startedWhileScreenOff = false

  data class ReportingData(
    val screenName: String,
    val newsDimension: Set<Dimension>, // news dimensions to include in the event
    val sourceExperience: SourceExperience,
    val eventCategory: String = "app product funnel"
  )

  init {
    /**
     * addObserver brings a new observer up to the current state of the process, so if this runs
     * while the app is already started, onAppStart is still delivered right away.
     */
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  /**
   * Null until a screen calls startTracking, and null again after each reported stop, in which
   * case onAppStop only logs and skips the report.
   */
  var reportingData: ReportingData? = null

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onAppStart() {
    startedWhileScreenOff = !context.isScreenInteractive()
    Logger.d("onAppStart called, startedWhileScreenOff = $startedWhileScreenOff")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onAppStop() {
    // Returning here leaves reportingData in place, so the next stop after a normal start can
    // still report it.
    if (startedWhileScreenOff) {
      Logger.d("onAppStop called, app started while screen off - skipping leave report")
      return
    }

    Logger.d("onAppStop called")

    val data = reportingData
    if (data == null) {
      Logger.d("Reporting leave disabled - missing reporting data")
    } else {
      Logger.d("Reporting leave")
      // For example, screenName "Feed" gives "feed screen leave"; the ENGLISH locale keeps the
      // lowercasing independent of the device language.
      val screenLeaveEventName = "${data.screenName.toLowerCase(Locale.ENGLISH)} screen leave"
      reportLeave(screenLeaveEventName, data)

      reportLeave("app leave", data)
    }
    reportingData = null

  }

  @SuppressLint("VisibleForTests")
  fun reportLeave(eventName: String, data: ReportingData) {
    Logger.d("Leave report: $data")
    val dimensionSet = DimensionSet()

    // Set dismissReason for Leave
    if (backPressed) {
      // backPressed is cleared only by startTracking, so one value labels both events of a single
      // stop.
      dimensionSet.addDimension(Dimension.DimensionDismissReason("device back"))
    } else {
      dimensionSet.addDimension(Dimension.DimensionDismissReason("background"))
    }

    dimensionSet.addDimension(Dimension.DimensionFunnel(data.eventCategory))
    dimensionSet.addDimension(Dimension.DimensionApp(data.sourceExperience.experience))
    dimensionSet.addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(data.sourceExperience)))
    dimensionSet.addDimension(Dimension.DimensionScreen(data.screenName))
    // Screen-specific dimensions are added last, after the shared ones.
    dimensionSet.addDimensions(data.newsDimension)

    Analytics.reportEvent(AnalyticsEvent(eventName, isEngaged = true, isInAppEvent = true, entryEvent = null, dimensions = dimensionSet))
  }

  /**
   * Called on every resume; it replaces any earlier screen's data and resets backPressed so an
   * earlier back press cannot label this screen's leave.
   */
  fun startTracking(data: ReportingData){
    reportingData = data
    backPressed = false
  }
}
