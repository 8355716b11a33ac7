/*
 * Keeps the caller's list of constraints by reference, without copying, so later changes to that
 * list show here.
 */
package eligibility;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EligibilityRules {
    public final List<EligibilityConstraint> constraints;

    public EligibilityRules(List<? extends EligibilityConstraint> eligibilityConstraints) {
        Intrinsics.checkNotNullParameter(eligibilityConstraints, "eligibilityConstraints");
        this.constraints = (List<EligibilityConstraint>) eligibilityConstraints;
    }
}
