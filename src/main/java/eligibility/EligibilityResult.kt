package eligibility

/**
 * Represents a differentiation between the [EligibilityResult.Eligible] and the [EligibilityResult.NotEligible] result.
 * */
@Suppress("SealedClassMustHaveNonPrivateConstructor", "AuraSealedClassRestriction")
sealed class EligibilityResult {
    /**
     * This result represents an eligible state.
     *
     * @property reasons list of reasons for this result
     * */
    data class Eligible(val reasons: List<String> = listOf()) : EligibilityResult()

    /**
     * This result represents a not eligible state.
     *
     * @property reasons list of reasons for this result
     * */
    data class NotEligible(val reasons: List<String>) : EligibilityResult()
}
