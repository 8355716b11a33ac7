/*
 * Decides eligibility by finding the first configured time window that contains the current local
 * time, then asking the stored preferences whether that window's id is enabled. No matching
 * window, or a disabled one, gives not eligible with a reason. An enabled window gives eligible
 * with no reasons.
 */
package eligibility;

import kotlin.coroutines.Continuation;

import analytics2.TimeWindow;


import fsd.config.FsdConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalTime;

import java.util.Iterator;

import app.optin.FsdPreferences;

public final class TimeSlotConstraint implements EligibilityConstraint {
    public final FsdConfigProvider fsdConfigProvider;
    public final FsdPreferences fsdPreferences;

    public TimeSlotConstraint(FsdPreferences fsdPreferences, FsdConfigProvider fsdConfigProvider) {
        Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        this.fsdPreferences = fsdPreferences;
        this.fsdConfigProvider = fsdConfigProvider;
    }

    @Override
    public Object isValid(Continuation<? super EligibilityResult> continuation) {
        // Read once, so every window is tested against the same time.
        LocalTime now = LocalTime.now();
        Iterable fsdUserSettingTimeSlots = this.fsdConfigProvider.getConfig().getFsdUserSettingTimeSlots();
        Object obj = null;
        Iterator it = fsdUserSettingTimeSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            TimeWindow current = (TimeWindow) next;
            // Both ends are exclusive, so a window never matches at exactly its start or end.
            // Example: the window 22:00–06:00 has start after end, so 23:00 matches through
            // isAfter, 05:00 through isBefore, and 12:00 matches neither. A window with equal
            // start and end takes the wrapping branch and matches every time except that instant.
            boolean isBefore = current.getStart().isBefore(current.getEnd());
            boolean inSlot;
            if (isBefore) {
                inSlot = now.isAfter(current.getStart()) && now.isBefore(current.getEnd());
            } else {
                // The slot wraps past midnight.
                inSlot = now.isAfter(current.getStart()) || now.isBefore(current.getEnd());
            }
            // Only the first match is used, so overlapping windows resolve by their order in the
            // config.
            if (inSlot) {
                obj = next;
                break;
            }
        }
        TimeWindow timeWindow = (TimeWindow) obj;
        // Null also covers an empty list of windows.
        if (timeWindow == null) {
            return new EligibilityResult.NotEligible(java.util.Collections.singletonList("no timeslot for time " + now + "."));
        } else if (this.fsdPreferences.isFsdTimeSlotEnabled(timeWindow.getId())) {
            return new EligibilityResult.Eligible(java.util.Collections.emptyList());
        } else {
            return new EligibilityResult.NotEligible(java.util.Collections.singletonList(new StringBuilder("timeslot ").append(timeWindow.getId()).append(", ").append(timeWindow.getStart()).append(" - ").append(timeWindow.getEnd()).append(", is not available").toString()));
        }
    }
}
