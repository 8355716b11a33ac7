/*
 * Makes the flow eligible only after the configured daily start time; there is no end time, so the
 * window runs until midnight.
 */
package com.ironsource.aura.fsd.service

import fsd.config.FsdConfigProvider
import eligibility.EligibilityConstraint
import eligibility.EligibilityResult
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartTimeConstraint(private val fsdConfigProvider: FsdConfigProvider) :
    EligibilityConstraint {
    override suspend fun isValid(): EligibilityResult = withContext(Dispatchers.Default) {
        // isAfter is strict, so exactly at the start time the result is NotEligible.
        val isAfterStartTime = LocalTime.now().isAfter(fsdConfigProvider.getConfig().fsdStartTime)
        if (isAfterStartTime) {
            EligibilityResult.Eligible()
        } else {
            // The reason message reads the clock and the config again, so the times it reports may
            // differ slightly from the ones compared.
            EligibilityResult.NotEligible(listOf("before start time, now = ${LocalTime.now()}, startTime = ${fsdConfigProvider.getConfig().fsdStartTime}"))
        }
    }
}
