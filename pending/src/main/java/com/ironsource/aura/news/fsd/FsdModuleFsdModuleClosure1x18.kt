package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.service.DailyCapConstraint
import com.ironsource.aura.fsd.service.EnabledDaysConstraint
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.service.IntervalTimeConstraint
import com.ironsource.aura.fsd.service.StartTimeConstraint
import org.koin.core.scope.Scope
import eligibility.Constraint
import eligibility.ContentEligibilityConstraint
import eligibility.FlavorEligibilityConstraint
import eligibility.OptInEligibilityConstraint
import yj.a_2

/**
 * Definition for resolving [List<Constraint>] instance.
 */
internal object FsdModuleFsdModuleClosure1x18 : (Scope, a_2) -> List<Constraint> {
    override fun invoke(scope: Scope, parameters: a_2): List<Constraint> {
        val (flowType: FlowType) = parameters
        return when (flowType) {
            FlowType.Content -> {
                listOf<Constraint>(
                    StartTimeConstraint(
                        configProvider = scope.get()
                    ),
                    DailyCapConstraint(
                        configProvider = scope.get(),
                        preferences = scope.get()
                    ),
                    IntervalTimeConstraint(
                        configProvider = scope.get(),
                        preferences = scope.get(),
                        flowType = flowType
                    ),
                    EnabledDaysConstraint(
                        configProvider = scope.get()
                    ),
                    ContentEligibilityConstraint(
                        preferences = scope.get(),
                        config = scope.get()
                    )
                )
            }
            FlowType.OptIn -> {
                listOf<Constraint>(
                    FlavorEligibilityConstraint(
                        config = scope.get(),
                        flavorProvider = scope.get()
                    ),
                    OptInEligibilityConstraint(
                        preferences = scope.get(),
                        config = scope.get()
                    ),
                    IntervalTimeConstraint(
                        configProvider = scope.get(),
                        preferences = scope.get(),
                        flowType = flowType
                    )
                ) + (scope.getOrNull<List<Constraint>>(a1.a_2.s("flavor_eligibility_constraints_list"))
                    ?: emptyList())
            }
        }
    }
}
