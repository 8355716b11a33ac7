/*
 * Handles the retry tap on the error screen. It reports an "error screen retry click" analytics
 * event with funnel and screen both set to "error", shows the progress bar inside rootView, and
 * then forwards the tap to the error view's retry listener if one is set.
 */
package app.error;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import android.view.View;
import android.widget.ProgressBar;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.presentation.error.ErrorView;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorRetryClickListener implements View.OnClickListener {
    public final ErrorView errorView;
    public final View rootView;

    public ErrorRetryClickListener(ErrorView errorView, View rootView) {
        this.errorView = errorView;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        ErrorView errorView = this.errorView;
        View rootView = this.rootView;
        Intrinsics.checkNotNullParameter(errorView, "this$0");
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("error screen retry click", true, true, null,
                DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionFunnel("error"), new AnalyticsEvent.DimensionScreen("error"))));
        ((ProgressBar) rootView.findViewById(R.id.progressBar)).setVisibility(0);
        ErrorView.OnRetryListener listener = errorView.listener;
        // With no listener set, the tap still reports the event and shows the spinner but triggers
        // no retry.
        if (listener != null) {
            listener.onRetry();
        }
    }
}
