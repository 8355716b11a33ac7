/*
 * Implements the analytics provider by delegating both lookups to AuralyticsStore: values come
 * from loadUserProperties() and dimensions from its sessionDimensions map.
 */
package app.analytics;

import com.ironsource.aura.analytics.Dimension;

import java.util.Map;

import analytics3.AuralyticsStore;

public final class DefaultAnalyticsProvider implements AnalyticsProvider {
    @Override // app.analytics.AnalyticsProvider
    public Map<String, Object> getValues() {
        return AuralyticsStore.loadUserProperties();
    }

    @Override // app.analytics.AnalyticsProvider
    public Map<String, Dimension<?>> getDimensions() {
        return AuralyticsStore.sessionDimensions;
    }
}
