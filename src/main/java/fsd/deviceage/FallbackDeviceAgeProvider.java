/*
 * Supplies a device activation time from the first activation date stored in FSD preferences, and
 * falls back to the current time when none is stored.
 */
package fsd.deviceage;

import eligibility.DeviceActivationTimeProvider;

import java.time.LocalDateTime;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.optin.FsdPreferences;

public class FallbackDeviceAgeProvider implements DeviceActivationTimeProvider {
    public final FsdPreferences fsdPreferences;

    public FallbackDeviceAgeProvider(FsdPreferences fsdPreferences) {
        Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
        this.fsdPreferences = fsdPreferences;
    }

    @Override
    public LocalDateTime get() {
        Logger2.log("get fsd device age");
        LocalDateTime activationDate = CollectionsKt.firstOrNull(this.fsdPreferences.getActivationDates());
        // The fallback is taken fresh on each call, so with no stored dates every call returns a
        // later time.
        return activationDate == null ? LocalDateTime.now() : activationDate;
    }
}
