/*
 * Combines every constraint of an EligibilityRules into one result. Each constraint's isValid is
 * awaited in list order, and the result is Eligible only when all of them are Eligible. The merged
 * result keeps only the reasons of the results that match the overall outcome, and they are logged
 * first.
 */
package com.ironsource.aura.fsd.service

import eligibility.EligibilityResult
import eligibility.EligibilityRules
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class FSDEligibilityCheckerCheckEligibilityClosure2(
    private val checker: EligibilityRules
) : suspend (CoroutineScope) -> EligibilityResult {
    override suspend fun invoke(scope: CoroutineScope): EligibilityResult {
        Logger.log("checking eligibility")

        // Constraints run one after another, and every one is evaluated even after a failure, so
        // all failure reasons are gathered.
        val results = checker.constraints.map { it.isValid() }
        // all() on an empty list is true, so a rule set with no constraints yields Eligible with
        // no reasons.
        val eligible = results.all { it is EligibilityResult.Eligible }
        return if (eligible) {
            Logger.log("eligible")
            results
                .filterIsInstance<EligibilityResult.Eligible>()
                .flatMap { it.reasons }
                .also { reasons ->
                    Logger.log("reasons:\n ${reasons.joinToString("\n") { it }}")
                }.let {
                    EligibilityResult.Eligible(reasons = it)
                }
        } else {
            Logger.log("not eligible")
            // Reasons from passing constraints are dropped here. For example, a passing daily cap
            // and failing enabled days yields only the enabled-days reason.
            results
                .filterIsInstance<EligibilityResult.NotEligible>()
                .flatMap { it.reasons }
                .also { reasons ->
                    Logger.log("reasons:\n ${reasons.joinToString("\n") { it }}")
                }.let {
                    EligibilityResult.NotEligible(reasons = it)
                }
        }
    }
}
