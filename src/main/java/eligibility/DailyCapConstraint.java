/*
 * Decides opt-in eligibility by counting the recorded opt-in show times that fall on today's local
 * date and comparing that count with the configured daily cap. Below the cap the result is
 * eligible with no reasons. Otherwise it is not eligible, with a message giving the count, the
 * date and the cap.
 */
package eligibility;

import kotlin.coroutines.Continuation;


import fsd.config.FsdConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.optin.FsdPreferences;

public final class DailyCapConstraint implements EligibilityConstraint {
    public final FsdConfigProvider fsdConfigProvider;
    public final FsdPreferences fsdPreferences;

    public DailyCapConstraint(FsdPreferences fsdPreferences, FsdConfigProvider fsdConfigProvider) {
        Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        this.fsdPreferences = fsdPreferences;
        this.fsdConfigProvider = fsdConfigProvider;
    }

    @Override
    public Object isValid(Continuation<? super EligibilityResult> continuation) {
        // Today comes from the system clock in the default zone, so a show at 23:59 yesterday is
        // not counted.
        LocalDate now = LocalDate.now();
        Iterable optInShowTimes = this.fsdPreferences.getFsdOptInShownTimes();
        ArrayList shownToday = new ArrayList();
        Iterator it = optInShowTimes.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((LocalDateTime) next).toLocalDate(), now)) {
                shownToday.add(next);
            }
        }
        List list = shownToday;
        int size = list.size();
        int fsdOptInDailyCap = this.fsdConfigProvider.getConfig().getFsdOptInDailyCap();
        // Example: with a cap of 3, two shows today gives 2 < 3 and is eligible, while three shows
        // is not. A cap of zero or less makes every call ineligible.
        if (size < fsdOptInDailyCap) {
            return new EligibilityResult.Eligible(java.util.Collections.emptyList());
        }
        return new EligibilityResult.NotEligible(java.util.Collections.singletonList("already shown opt in as fsd " + size + " times on day " + now + ", maxDailyShownCount = " + fsdOptInDailyCap));
    }
}
