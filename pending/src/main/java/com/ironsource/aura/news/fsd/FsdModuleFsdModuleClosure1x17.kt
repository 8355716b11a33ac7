package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.service.FlowType
import org.koin.core.scope.Scope
import eligibility.Constraint
import eligibility.EligibilityEvaluator
import yj.a_2

/**
 * Definition for resolving [EligibilityEvaluator] instance.
 */
internal object FsdModuleFsdModuleClosure1x17 : (Scope, a_2) -> EligibilityEvaluator {
    override fun invoke(scope: Scope, parameters: a_2): EligibilityEvaluator {
        val (flowType: FlowType) = parameters
        // The constraints list is resolved for the same flow type
        val constraints: List<Constraint> =
            scope.get(a1.a_2.s("eligibility_constraints")) { ab.h.j(flowType) }
        return EligibilityEvaluator(
            constraints = constraints
        )
    }
}
