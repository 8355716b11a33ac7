/*
 * Decides eligibility from the number of whole days since the device was activated. That count
 * must appear in a configured list of day numbers, so eligibility can be limited to chosen days
 * rather than a range. A missing activation time makes the device ineligible, and every result
 * carries a reason message.
 */
package eligibility;

import kotlin.coroutines.Continuation;


import logging.Logger2;

import fsd.config.FsdConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import java.time.Duration;
import java.time.LocalDateTime;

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
    public Object isValid(Continuation<? super EligibilityResult> continuation) {
        List fsdOptInEnabledDaysFromDeviceActivation = this.fsdConfigProvider.getConfig().getFsdOptInEnabledDaysFromDeviceActivation();
        LocalDateTime localDateTime = this.deviceActivationTimeProvider.get();
        if (localDateTime == null) {
            return new EligibilityResult.NotEligible(java.util.Collections.singletonList("couldn't get device age, considered as old user"));
        }
        // toDays truncates toward zero and the long is narrowed to int. Example: an activation 2
        // days 23 hours ago gives 2, and one less than a day in the future gives 0.
        int duration = (int) Duration.between(localDateTime, LocalDateTime.now()).toDays();
        // Example: with the list [0, 1, 7], a count of 1 is eligible and a count of 3 is not. The
        // match uses list equality against a boxed Integer.
        if (fsdOptInEnabledDaysFromDeviceActivation.contains(duration)) {
            // The same message is both logged and returned as the reason.
            Logger2.log("day " + duration + " is contained in the eligible days, " + fsdOptInEnabledDaysFromDeviceActivation + ", deviceActivationTime is: " + localDateTime);
            return new EligibilityResult.Eligible(java.util.Collections.singletonList("day " + duration + " is contained in the eligible days, " + fsdOptInEnabledDaysFromDeviceActivation + ", deviceActivationTime is: " + localDateTime));
        }
        return new EligibilityResult.NotEligible(java.util.Collections.singletonList("day " + duration + " is not contained in the eligible days, " + fsdOptInEnabledDaysFromDeviceActivation + ", deviceActivationTime is: " + localDateTime));
    }
}
