package fsd.deviceage;

import eligibility.DateProvider;

import kotlin.collections.CollectionsKt___CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppState;

import j$.time.Instant;
import j$.time.LocalDateTime;
import j$.time.ZoneId;

import app.optin.FsdPreferences;

public class InstallDateProvider implements DateProvider {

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
        if (this.prefCache.getInstallTimeMillis() != 0) {
            LocalDateTime ofEpochMilli = Instant.ofEpochMilli(this.prefCache.getInstallTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDateTime();
            Intrinsics.checkNotNullExpressionValue(ofEpochMilli, "ofEpochMilli(millis)\n   \u2026       .toLocalDateTime()");
            return ofEpochMilli;
        }
        LocalDateTime activationDate = CollectionsKt___CollectionsKt.t0(this.fsdPreferences.getActivationDates());
        return activationDate == null ? Instant.ofEpochMilli(this.prefCache.getFallbackTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDateTime() : activationDate;
    }
}
