/*
 * Limits eligibility to a daily cap. A shown-count and its date are kept in FsdPreferences, reset
 * when the stored date is not today, and compared with the configured fsdDailyCap, all on
 * Dispatchers.Default. This code only reads and resets the count and never increments it.
 */
package com.ironsource.aura.fsd.service

import fsd.config.FsdConfigProvider
import eligibility.EligibilityConstraint
import eligibility.EligibilityResult
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.optin.FsdPreferences

class DailyCapConstraint(
    private val fsdConfigProvider: FsdConfigProvider,
    private val fsdPreferences: FsdPreferences
) : EligibilityConstraint {
    override suspend fun isValid(): EligibilityResult = withContext(Dispatchers.Default) {
        // Start counting again once a new day has begun
        if (!fsdPreferences.getFsdShownCountDate().isEqual(LocalDate.now())) {
            // The reset runs before the count is read, so the first call on a new day sees 0 even
            // if yesterday's count reached the cap.
            fsdPreferences.setFsdShownCount(0)
            fsdPreferences.setFsdShownCountDate(LocalDate.now())
        }

        // The test is a strict less-than. With cap 3, counts 0 to 2 are eligible and count 3 is
        // not, and a cap of 0 makes every call not eligible.
        if (fsdPreferences.getFsdShownCount() < fsdConfigProvider.getConfig().fsdDailyCap) {
            EligibilityResult.Eligible(
                listOf("within daily cap, current daily shown count = ${fsdPreferences.getFsdShownCount()}, cap = ${fsdConfigProvider.getConfig().fsdDailyCap}")
            )
        } else {
            EligibilityResult.NotEligible(
                listOf("daily cap reached. current daily shown count = ${fsdPreferences.getFsdShownCount()}, cap = ${fsdConfigProvider.getConfig().fsdDailyCap}")
            )
        }
    }
}
