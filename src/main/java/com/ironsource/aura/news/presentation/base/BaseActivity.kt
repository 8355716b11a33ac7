package com.ironsource.aura.news.presentation.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import events.AnalyticsEvent
import events.AnalyticsEvent2

/**
 * An activity that reports its events with its screen and experience, and, while [autoTrackScreen]
 * is on, reports the app leave from its screen.
 */
abstract class BaseActivity(@LayoutRes layoutRes: Int) : AppCompatActivity(layoutRes) {

    protected var autoTrackScreen = true

    abstract fun getScreenName(): String

    abstract fun getSourceExperience(): SourceExperience

    override fun onResume() {
        super.onResume()
        if (autoTrackScreen) {
            AppLeaveTracker.startTracking(AppLeaveTracker.ReportingData(getScreenName(), emptySet(), getSourceExperience()))
        }
    }

    protected fun trackEvent(event: AnalyticsEvent2) {
        val dimensions = DimensionSet()
        dimensions.addDimension(AnalyticsEvent.DimensionScreen(getScreenName()))
        dimensions.addDimension(AnalyticsEvent.DimensionExperience(SourceExperience.toExperienceName(getSourceExperience())))
        dimensions.addAllFrom(event.dimensions)
        Analytics.reportEvent(event.copy(dimensions = dimensions))
    }
}
