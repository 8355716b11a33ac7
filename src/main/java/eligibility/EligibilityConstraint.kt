package eligibility

interface EligibilityConstraint {
    suspend fun isValid(): EligibilityResult
}
