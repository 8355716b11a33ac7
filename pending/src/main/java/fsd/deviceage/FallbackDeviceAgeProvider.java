package fsd.deviceage;

import eligibility.DeviceAgeProvider;

import j$.time.LocalDateTime;

import kotlin.collections.CollectionsKt___CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.optin.FsdPreferences;

public class FallbackDeviceAgeProvider implements DeviceAgeProvider {
    public final FsdPreferences fsdPreferences;

    public FallbackDeviceAgeProvider(FsdPreferences fsdPreferences) {
        Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
        this.fsdPreferences = fsdPreferences;
    }

    @Override
    public LocalDateTime get() {
        Logger2.log("get fsd device age");
        LocalDateTime activationDate = CollectionsKt___CollectionsKt.t0(this.fsdPreferences.getActivationDates());
        return activationDate == null ? LocalDateTime.now() : activationDate;
    }
}
