/*
 * Two states: Idle, or Failure holding the exception that was raised.
 */
package app.gdpr.state

sealed class Result2 {
    object Idle : Result2()
    data class Failure(val exception: Exception) : Result2()
}
