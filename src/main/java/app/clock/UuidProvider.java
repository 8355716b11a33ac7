/*
 * Produces a new random UUID dimension on every call, for example to tag one analytics event. The
 * constructor rejects a null id provider.
 */
package app.clock;

import java.util.Objects;
import java.util.UUID;

import events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;


public final class UuidProvider implements ValueSupplier {
    public final uuid.UuidProvider analyticsIdProvider;

    public UuidProvider(uuid.UuidProvider analyticsIdProvider) {
        Intrinsics.checkNotNullParameter(analyticsIdProvider, "analyticsIdProvider");
        this.analyticsIdProvider = analyticsIdProvider;
    }

    @Override
    public AnalyticsEvent get() {
        Objects.requireNonNull(this.analyticsIdProvider);
        // randomUUID gives a version-4 UUID, and toString renders it in the standard 36-character
        // hyphenated form.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        return new AnalyticsEvent.DimensionUuid(uuid);
    }
}
