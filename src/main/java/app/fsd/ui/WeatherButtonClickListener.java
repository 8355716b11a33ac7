/*
 * Handles a tap on the full-screen weather button. It marks the activity as clicked and reports a
 * weather button event to analytics. The event carries the product funnel and the fsd experience
 * as dimensions. Last, it sets the view model's web view action to NoAction.
 */
package app.fsd.ui;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import android.view.View;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.fsd.ui.FsdContentActivity;
import com.ironsource.aura.news.fsd.ui.FsdViewModel;

import java.util.Objects;

import events.AnalyticsEvent2;
import events.AnalyticsEvent;

public final class WeatherButtonClickListener implements View.OnClickListener {
    public final FsdContentActivity activity;

    public WeatherButtonClickListener(FsdContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FsdContentActivity activity = this.activity;
        int defaultIndex = FsdContentActivity.defaultIndex;

        // The clicked flag is set before reporting, so it is on even if a later step throws.
        activity.setClicked(true);
        FsdViewModel viewModel = activity.getViewModel();
        // Throws NullPointerException before anything is reported when the activity has no view
        // model.
        Objects.requireNonNull(viewModel);
        DimensionSet extraDimensions = new DimensionSet();
        DimensionSet dimensions = DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionFunnel("app product funnel"), new AnalyticsEvent.DimensionExperience("fsd"));
        // The extra set is empty, so the event carries only the funnel and experience dimensions.
        dimensions.addDimensions(extraDimensions);
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("weather button clicked", true, true, null, dimensions));
        // Observers of the web view action receive NoAction after the event is reported.
        viewModel.getWebViewAction().setValue(WeatherWebViewAction.NoAction.INSTANCE);
    }
}
