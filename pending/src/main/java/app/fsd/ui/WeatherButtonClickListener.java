package app.fsd.ui;

import android.view.View;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.fsd.ui.FsdContentActivity;
import com.ironsource.aura.news.fsd.ui.FsdViewModel;

import java.util.Objects;

import app.analytics.AnalyticsEvent;
import app.analytics.NewsDimension;

public final class WeatherButtonClickListener implements View.OnClickListener {
    public final FsdContentActivity activity;

    public WeatherButtonClickListener(FsdContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FsdContentActivity activity = this.activity;
        int defaultIndex = FsdContentActivity.defaultIndex;

        activity.weatherButtonClicked = true;
        FsdViewModel viewModel = activity.getViewModel();
        Objects.requireNonNull(viewModel);
        DimensionSet extraDimensions = new DimensionSet();
        DimensionSet dimensions = com.google.gson.internal.d_2.f(new NewsDimension.Funnel("app product funnel"), new NewsDimension.Experience("fsd"));
        dimensions.addAll(extraDimensions);
        Analytics.INSTANCE.track(new AnalyticsEvent("weather button clicked", true, true, null, dimensions));
        viewModel.events.j(FsdEvent.WeatherClicked.INSTANCE);
    }
}
