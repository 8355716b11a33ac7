/*
 * Holds either a success item or a failure throwable, covariant in both.
 */
package app.result

sealed class Result<out T, out E: Throwable> {
    data class Success<out T, out E : Throwable>(val item: T) : Result<T, E>()
    data class Failed<out T, out E: Throwable>(val throwable: E) : Result<T, E>()
}
