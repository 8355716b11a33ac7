/*
 * Sealed set of screen states: loading and failed.
 */
package app.onboarding

sealed class ScreenState {
    object Loading : ScreenState()

    object Failed : ScreenState()
}
