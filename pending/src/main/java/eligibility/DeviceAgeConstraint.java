package eligibility;

import coroutines.Continuation;

import reasons.Strings;

import logging.Logger2;

import fsd.config.FsdConfigProvider;

import runtime.Intrinsics;

import j$.time.Duration;
import j$.time.LocalDateTime;

import java.util.List;

public final class DeviceAgeConstraint implements EligibilityConstraint {
    public final DeviceActivationTimeProvider deviceActivationTimeProvider;
    public final FsdConfigProvider fsdConfigProvider;

    public DeviceAgeConstraint(FsdConfigProvider fsdConfigProvider, DeviceActivationTimeProvider fsdDeviceActivationTimeProvider) {
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        Intrinsics.checkNotNullParameter(fsdDeviceActivationTimeProvider, "fsdDeviceActivationTimeProvider");
        this.fsdConfigProvider = fsdConfigProvider;
        this.deviceActivationTimeProvider = fsdDeviceActivationTimeProvider;
    }

    @Override
    public Object checkEligibility(Continuation<? super EligibilityResult> continuation) {
        List fsdOptInEnabledDaysFromDeviceActivation = this.fsdConfigProvider.getConfig().getFsdOptInEnabledDaysFromDeviceActivation();
        LocalDateTime localDateTime = this.deviceActivationTimeProvider.get();
        if (localDateTime == null) {
            return new EligibilityResult.NotEligible(Strings.toReasons("couldn't get device age, considered as old user"));
        }
        int duration = (int) Duration.between(localDateTime, LocalDateTime.now()).toDays();
        if (fsdOptInEnabledDaysFromDeviceActivation.contains(duration)) {
            Logger2.log("day " + duration + " is contained in the eligible days, " + fsdOptInEnabledDaysFromDeviceActivation + ", deviceActivationTime is: " + localDateTime);
            return new EligibilityResult.Eligible(Strings.toReasons("day " + duration + " is contained in the eligible days, " + fsdOptInEnabledDaysFromDeviceActivation + ", deviceActivationTime is: " + localDateTime));
        }
        return new EligibilityResult.NotEligible(Strings.toReasons("day " + duration + " is not contained in the eligible days, " + fsdOptInEnabledDaysFromDeviceActivation + ", deviceActivationTime is: " + localDateTime));
    }
}
