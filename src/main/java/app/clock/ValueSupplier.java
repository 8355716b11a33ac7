/*
 * Common contract for objects that produce one analytics dimension per call.
 */
package app.clock;

import events.AnalyticsEvent;

public interface ValueSupplier {
    AnalyticsEvent get();
}
