/*
 * Shows the splash screen and hands navigation to ViewStateObserver. onCreate reports an entry
 * event and fires the icon-click handler only for launcher starts, reports a splash-shown event on
 * every creation, then observes the view model's state. The view model is created on its first
 * access inside onCreate, and creating it starts its settings load.
 */
package com.ironsource.aura.news.presentation.splash_activity

import android.content.Intent
import android.os.Bundle
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.presentation.base.BaseActivity
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.presentation.SourceExperience
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as EventDimension
import observers.ViewStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity(0) {

    private val viewModel by viewModel<SplashViewModel>()

    override fun getScreenName() = "splash"

    override fun getSourceExperience(): SourceExperience = SourceExperience.APP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started from the launcher icon
        if (Intent.ACTION_MAIN == intent.action && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            trackEvent(
                AnalyticsEvent(
                    "app - icon click", true, true, EntryEvent.START,
                    dimensionSetOf(EventDimension.DimensionExperience("app"))
                ))
            viewModel.iconClickTouchPointHandler.apply {
                adsReady = true
                onIconClicked()
            }
        }
        // Runs on every creation, including recreation, not only on launcher starts.
        Analytics.reportEvent(
            AnalyticsEvent(
                "splash screen shown", true, false, null,
                dimensionSetOf(
                    EventDimension.DimensionFunnel("app product funnel"),
                    EventDimension.DimensionApp("app")
                )
            ))
        // LiveData gives its latest value to a new observer, so a recreated activity still
        // receives a result that was already posted.
        viewModel.state.observe(this, ViewStateObserver(this))
    }
}
