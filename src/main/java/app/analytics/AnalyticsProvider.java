/*
 * Supplies analytics dimensions and values, each keyed by name, to callers.
 */
package app.analytics;

import com.ironsource.aura.analytics.Dimension;

import java.util.Map;

public interface AnalyticsProvider {
    Map<String, Dimension<?>> getDimensions();

    Map<String, Object> getValues();
}
