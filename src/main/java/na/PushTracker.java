package na;

import analytics2.Analytics2;

/**
 * Reports each push message the app receives, with the priority it was received at.
 */
public final class PushTracker {
    public final Analytics2 reporter;

    public PushTracker(Analytics2 reporter) {
        this.reporter = reporter;
    }

    public void tracPushMessages(int priority) {
        Analytics2.AnalyticsEvents.sendEvent(reporter, "push received", null, null, null, priority, 14, null);
    }
}
