package app.onboarding

/** Where the interests screen goes after Next: the location permission, or the feed. */
sealed class InterestsNavigation {
    object Finish : InterestsNavigation()
    object LocationPermission : InterestsNavigation()
}
