/*
 * Turns lifecycle callbacks of the daily-read screen into calls on the shared Analytics instance.
 * Most callbacks report a named AnalyticsEvent2 whose dimensions are screen, experience and app
 * labels plus the "app product funnel"; onError and onScreen set user properties instead. Event
 * names are fixed strings picked by the code, not by the method name: onStop reports the screen
 * shown and onDismiss reports a settings click. sendEvent is the generic path, taking a caller's
 * event name under a separate "dev reports" funnel. Dismiss-reason labels come from
 * Labels.reasonLabel.
 */
package fsd3;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import analytics2.Analytics2;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.analytics.session.EntryEvent;

import fsd.LeaveReason;
import fsd.config.FsdConfig;

import kotlin.jvm.internal.Intrinsics;

import events.UserProperty;
import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import labels.Labels;

/**
 * Reports FSD screen events and user properties to {@link Analytics}.
 */
public final class FsdAnalyticsReporter implements Analytics2 {

    public final FsdConfig config;

    public FsdAnalyticsReporter(FsdConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
    }

    @Override
    public void onStart() {
        // Only an app dimension is attached here; no screen, experience or funnel is set.
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("fsd fake touch", true, true, null,
                DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionApp("fsd"))));
    }

    @Override
    public void onError(String str) {
        // Stored as a user property, so it stays on later events rather than being a one-off
        // event.
        Analytics.INSTANCE.setUserProperty(new UserProperty.LastError(str));
    }

    @Override
    public void onStop() {
        // No entry event is passed here, unlike onSearch and onContentClosed.
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("your daily read screen shown", true, false, null,
                DimensionSetKt.dimensionSetOf(
                        new AnalyticsEvent.DimensionScreen("your daily read"),
                        new AnalyticsEvent.DimensionExperience("fsd"),
                        new AnalyticsEvent.DimensionApp("fsd"),
                        new AnalyticsEvent.DimensionFunnel("app product funnel")
                )));
    }

    @Override
    public void onContentOpened(LeaveReason leaveReason) {
        // Same dimensions as the shown event, plus a dismiss reason taken from the leave reason's
        // label.
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("your daily read screen leave", true, true, null,
                DimensionSetKt.dimensionSetOf(
                        new AnalyticsEvent.DimensionScreen("your daily read"),
                        new AnalyticsEvent.DimensionApp("fsd"),
                        new AnalyticsEvent.DimensionExperience("fsd"),
                        new AnalyticsEvent.DimensionFunnel("app product funnel"),
                        new AnalyticsEvent.DimensionDismissReason(Labels.reasonLabel(leaveReason))
                )));
    }

    @Override
    public void onDismiss() {
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("settings click", true, true, null,
                DimensionSetKt.dimensionSetOf(
                        new AnalyticsEvent.DimensionScreen("your daily read"),
                        new AnalyticsEvent.DimensionExperience("fsd"),
                        new AnalyticsEvent.DimensionApp("fsd"),
                        new AnalyticsEvent.DimensionFunnel("app product funnel")
                )));
    }

    @Override
    public void onSearch(String str, String str2, String str3) {
        // Built by hand instead of with dimensionSetOf so that the optional dimensions can be left
        // out.
        DimensionSet b = new DimensionSet();
        b.addDimension(new AnalyticsEvent.DimensionScreen("your daily read"));
        b.addDimension(new AnalyticsEvent.DimensionExperience("fsd"));
        b.addDimension(new AnalyticsEvent.DimensionApp("fsd"));
        // Mapping: the first argument is the toggle, the second the source, the third the dismiss
        // reason. Example: ("on", null, "timeout") adds a toggle and a dismiss reason but no
        // source.
        b.addDimension(new AnalyticsEvent.DimensionToggle(str));
        if (str3 != null) {
            b.addDimension(new AnalyticsEvent.DimensionDismissReason(str3));
        }
        if (str2 != null) {
            b.addDimension(new AnalyticsEvent.DimensionSource(str2));
        }
        b.addDimension(new AnalyticsEvent.DimensionFunnel("app product funnel"));
        // START marks this event as a session entry; onContentClosed sends the matching FINISH.
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("fsd screen shown", true, false, EntryEvent.START, b));
    }

    @Override
    public void sendEvent(
            String event,
            String state,
            String dismissReason,
            String errorType,
            Integer rating
    ) {
        // Only the event name must be non-null; every other argument is an optional dimension
        // skipped when null.
        Intrinsics.checkNotNullParameter(event, "eventName");
        DimensionSet b = new DimensionSet();
        b.addDimension(new AnalyticsEvent.DimensionFunnel("dev reports"));
        b.addDimension(new AnalyticsEvent.DimensionExperience("fsd"));
        b.addDimension(new AnalyticsEvent.DimensionApp("fsd"));
        if (state != null) {
            b.addDimension(new AnalyticsEvent.DimensionToggle(state));
        }
        if (dismissReason != null) {
            b.addDimension(new AnalyticsEvent.DimensionDismissReason(dismissReason));
        }
        if (errorType != null) {
            b.addDimension(new AnalyticsEvent.DimensionErrorType(errorType));
        }
        if (rating != null) {
            // The rating goes in as text, so 4 becomes the dimension "4".
            b.addDimension(new AnalyticsEvent.DimensionRating(rating.toString()));
        }
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2(event, false, false, null, b));
    }

    @Override
    public void onContentClosed(LeaveReason leaveReason) {
        // Two outcomes: for ClosedReason both flags are true and no entry event is sent; for any
        // other reason both flags are false and the entry event is FINISH.
        boolean z = true;
        EntryEvent circleCheckIntercept = EntryEvent.FINISH;
        boolean schedulingOpenExperience = Intrinsics.areEqual(leaveReason,
                LeaveReason.ClosedReason.INSTANCE);
        if (schedulingOpenExperience) {
            circleCheckIntercept = null;
        } else {
            z = false;
        }
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("fsd screen leave", z,
                z, circleCheckIntercept, DimensionSetKt.dimensionSetOf(
                new AnalyticsEvent.DimensionScreen("your daily read"),
                new AnalyticsEvent.DimensionExperience("fsd"),
                new AnalyticsEvent.DimensionApp("fsd"),
                new AnalyticsEvent.DimensionFunnel("app product funnel"),
                new AnalyticsEvent.DimensionDismissReason(Labels.reasonLabel(leaveReason))
        )));
    }

    @Override
    public void onScreen(String screen) {
        // Overwrites the current screen user property, so later events carry the newest screen.
        Analytics.INSTANCE.setUserProperty(new UserProperty.Screen(screen));
    }

}
