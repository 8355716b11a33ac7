/*
 * Uses DefaultAnalyticsEventMapper's mapping unchanged; AuralyticsTracker delegates both map calls
 * here.
 */
package analytics3;

import com.ironsource.aura.analytics.DefaultAnalyticsEventMapper;

public final class EventMapper extends DefaultAnalyticsEventMapper {}
