/*
 * Builds the eligibility evaluator for one flow type. It reads the FlowType the caller passes and
 * fetches the matching list from the eligibility_constraints factory, forwarding that same
 * FlowType. It then wraps the list in EligibilityRules, imported here as EligibilityEvaluator.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.service.FlowType
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import eligibility.EligibilityConstraint as Constraint
import eligibility.EligibilityRules as EligibilityEvaluator
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [EligibilityEvaluator] instance.
 */
internal object FsdModuleFsdModuleClosure1x17 : (Scope, ParametersHolder) -> EligibilityEvaluator {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EligibilityEvaluator {
        val (flowType: FlowType) = parameters
        // The constraints list is resolved for the same flow type
        val constraints: List<Constraint> =
            scope.get(named("eligibility_constraints")) { parametersOf(flowType) }
        // A new evaluator per lookup. With FlowType.OptIn it holds the three fixed constraints
        // plus any flavor extras.
        return EligibilityEvaluator(
            constraints
        )
    }
}
