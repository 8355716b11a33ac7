package onboarding.welcome

/** Told when the welcome screen was seen. */
interface ImpressionTracker {
    fun initialize()
}
