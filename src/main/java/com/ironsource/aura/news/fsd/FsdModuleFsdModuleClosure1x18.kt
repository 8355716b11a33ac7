/*
 * Builds the ordered constraint list for the FlowType passed as the first parameter. It is
 * registered under the eligibility_constraints qualifier and fetched by the EligibilityRules
 * definition. Content gets five constraints, and opt-in gets three fixed ones plus an optional
 * flavor list. Each constraint pulls its config provider, preferences or other dependencies from
 * the scope, and a new list is built on every lookup.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.fsd.service.DailyCapConstraint
import com.ironsource.aura.fsd.service.EnabledDaysConstraint
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.service.IntervalTimeConstraint
import com.ironsource.aura.fsd.service.StartTimeConstraint
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import eligibility.DeviceAgeConstraint as FlavorEligibilityConstraint
import eligibility.EligibilityConstraint as Constraint
import eligibility.TimeSlotConstraint as ContentEligibilityConstraint
import eligibility.DailyCapConstraint as OptInEligibilityConstraint
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [List<Constraint>] instance.
 */
internal object FsdModuleFsdModuleClosure1x18 : (Scope, ParametersHolder) -> List<Constraint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): List<Constraint> {
        // The caller must pass a FlowType as the first parameter, or there is nothing to branch
        // on.
        val (flowType: FlowType) = parameters
        return when (flowType) {
            // Content order is start time, service DailyCapConstraint, interval, enabled days,
            // then TimeSlotConstraint, imported under the ContentEligibilityConstraint alias.
            FlowType.Content -> {
                // IntervalTimeConstraint receives the flow type, so the same class serves both
                // branches.
                listOf<Constraint>(
                    StartTimeConstraint(
                        fsdConfigProvider = scope.get()
                    ),
                    DailyCapConstraint(
                        fsdConfigProvider = scope.get(),
                        fsdPreferences = scope.get()
                    ),
                    IntervalTimeConstraint(
                        fsdConfigProvider = scope.get(),
                        fsdPreferences = scope.get(),
                        flowType = flowType
                    ),
                    EnabledDaysConstraint(
                        fsdConfigProvider = scope.get()
                    ),
                    ContentEligibilityConstraint(
                        scope.get(),
                        scope.get()
                    )
                )
            }
            // Opt-in uses DeviceAgeConstraint, then the eligibility package's DailyCapConstraint,
            // which is a different class from the service one used for Content, then
            // IntervalTimeConstraint.
            FlowType.OptIn -> {
                // getOrNull lets the flavor_eligibility_constraints_list binding be absent, in
                // which case nothing is appended and the list has exactly three entries. If the
                // binding holds two constraints, the list has five.
                listOf<Constraint>(
                    FlavorEligibilityConstraint(
                        scope.get(),
                        scope.get()
                    ),
                    OptInEligibilityConstraint(
                        scope.get(),
                        scope.get()
                    ),
                    IntervalTimeConstraint(
                        fsdConfigProvider = scope.get(),
                        fsdPreferences = scope.get(),
                        flowType = flowType
                    )
                ) + (scope.getOrNull<List<Constraint>>(named("flavor_eligibility_constraints_list"))
                    ?: emptyList())
            }
        }
    }
}
