/*
 * Checks whether enough minutes have passed since the full-screen flow was last shown. The flow
 * type picks both inputs: for Content, fsdRestTimeMinutes and the last shown Content time; for
 * OptIn, fsdOptInRestTimeMinutes and the last shown OptIn time.
 */
package com.ironsource.aura.fsd.service

import fsd.config.FsdConfigProvider
import eligibility.EligibilityConstraint
import eligibility.EligibilityResult
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.optin.FsdPreferences

internal class IntervalTimeConstraint(
    private val fsdConfigProvider: FsdConfigProvider,
    private val fsdPreferences: FsdPreferences,
    private val flowType: FlowType
) : EligibilityConstraint {
    override suspend fun isValid(): EligibilityResult = withContext(Dispatchers.Default) {
        val fsdRestTimeMinutes = when (flowType) {
            FlowType.Content -> fsdConfigProvider.getConfig().fsdRestTimeMinutes
            FlowType.OptIn -> fsdConfigProvider.getConfig().fsdOptInRestTimeMinutes
        }
        val lastShownFsd = when (flowType) {
            FlowType.Content -> fsdPreferences.getFsdLastShownCountTime()
            FlowType.OptIn -> fsdPreferences.getFsdLastShownOptInTime()
        }
        val currentTime = LocalDateTime.now()

        // toMinutes truncates. Example: with a rest of 60, last shown 10:00 and now 10:59:59, diff
        // is 59, which gives NotEligible; at 11:00 diff is 60, which gives Eligible. A last-shown
        // time in the future gives a negative diff.
        val diff = Duration.between(lastShownFsd, currentTime).toMinutes()
        if (diff >= fsdRestTimeMinutes) {
            EligibilityResult.Eligible()
        } else {
            EligibilityResult.NotEligible(listOf("lastShownFsd in $lastShownFsd, current time = $currentTime, fsdRestTimeMinutes = $fsdRestTimeMinutes"))
        }
    }
}
