package eligibility;

import coroutines.Continuation;

public interface EligibilityConstraint {
    Object checkEligibility(Continuation<? super EligibilityResult> continuation);
}
