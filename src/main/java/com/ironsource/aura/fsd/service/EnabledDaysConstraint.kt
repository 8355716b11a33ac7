/*
 * Allows eligibility only on configured weekdays. Today's java.time DayOfWeek is mapped to the
 * config's Day enum and looked up in the fsdEnabledDays set. An empty set counts as not eligible,
 * not as "no restriction".
 */
package com.ironsource.aura.fsd.service

import com.ironsource.aura.fsd.data.config.Day
import fsd.config.FsdConfigProvider
import eligibility.EligibilityConstraint
import eligibility.EligibilityResult
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnabledDaysConstraint(
    private val fsdConfigProvider: FsdConfigProvider
) : EligibilityConstraint {
    override suspend fun isValid(): EligibilityResult = withContext(Dispatchers.Default) {
        // LocalDate.now() uses the system default time zone, so near midnight the weekday depends
        // on the device's zone.
        val day = LocalDate.now().dayOfWeek
        val enabledDays = fsdConfigProvider.getConfig().fsdEnabledDays
        // The membership test would also give false for an empty set, but this early return gives
        // a distinct reason.
        if (enabledDays.isEmpty()) {
            return@withContext EligibilityResult.NotEligible(listOf("empty enabled days, not valid"))
        }

        when (
            day.isValid(enabledDays)
        ) {
            true -> {
                // No reasons are attached here, unlike the Eligible result of the daily cap check.
                EligibilityResult.Eligible()
            }

            false -> {
                EligibilityResult.NotEligible(reasons = listOf("today is not available. today = $day, enabled days = $enabledDays"))
            }
        }
    }

    private fun DayOfWeek.isValid(enabledDays: Set<Day>): Boolean {
        // The when covers all seven DayOfWeek values, so it needs no else branch. For example,
        // SATURDAY maps to Day.SAT.
        val day = when (this) {
            DayOfWeek.MONDAY -> Day.MON
            DayOfWeek.TUESDAY -> Day.TUE
            DayOfWeek.WEDNESDAY -> Day.WED
            DayOfWeek.THURSDAY -> Day.THU
            DayOfWeek.FRIDAY -> Day.FRI
            DayOfWeek.SATURDAY -> Day.SAT
            DayOfWeek.SUNDAY -> Day.SUN
        }
        return enabledDays.contains(day)
    }
}
