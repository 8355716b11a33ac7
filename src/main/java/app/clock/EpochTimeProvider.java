/*
 * Supplies the current wall-clock time, in milliseconds since the epoch, as a dimension.
 */
package app.clock;

import events.AnalyticsEvent;

public final class EpochTimeProvider implements ValueSupplier {
    @Override
    public AnalyticsEvent get() {
        return new AnalyticsEvent.DimensionEpochTime(System.currentTimeMillis());
    }
}
