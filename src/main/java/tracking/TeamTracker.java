package tracking;

import com.ironsource.aura.analytics.infra.TeamAnalyticsTracker;

/** A bulk-upload tracker with the product key its reports go under. */
public final class TeamTracker {
    public final TeamAnalyticsTracker tracker;
    public final String appKey;

    public TeamTracker(TeamAnalyticsTracker tracker, String appKey) {
        this.tracker = tracker;
        this.appKey = appKey;
    }
}
