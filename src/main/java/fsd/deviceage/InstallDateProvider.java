/*
 * Supplies a device activation time in a fixed order: the app's first visit time if it is set,
 * else the first stored FSD activation date, else the current time.
 */
package fsd.deviceage;

import eligibility.DeviceActivationTimeProvider;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppState;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import app.optin.FsdPreferences;

public class InstallDateProvider implements DeviceActivationTimeProvider {

    public final FsdPreferences fsdPreferences;
    public final AppState prefCache;

    public InstallDateProvider(FsdPreferences fsdPreferences, AppState prefCache) {
        Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.fsdPreferences = fsdPreferences;
        this.prefCache = prefCache;
    }

    @Override
    public LocalDateTime get() {
        // A first visit time of 0 means unset; any other value, even a negative one, is used.
        if (this.prefCache.getFirstVisitTime() != 0) {
            // Epoch milliseconds are turned into a local date-time in the system default zone, so
            // the result shifts with the device's time zone.
            LocalDateTime ofEpochMilli = Instant.ofEpochMilli(this.prefCache.getFirstVisitTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
            Intrinsics.checkNotNullExpressionValue(ofEpochMilli, "ofEpochMilli(millis)\n   \u2026       .toLocalDateTime()");
            return ofEpochMilli;
        }
        LocalDateTime activationDate = CollectionsKt.firstOrNull(this.fsdPreferences.getActivationDates());
        return activationDate == null ? Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDateTime() : activationDate;
    }
}
