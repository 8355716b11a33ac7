/*
 * The reasons FsdActivity.onStop can report for leaving, chosen by its flag priority.
 */
package fsd

sealed class LeaveReason {

    object BackPressReason : LeaveReason()

    object ClosedReason : LeaveReason()

    object ConnectedReason : LeaveReason()

    object Clicked : LeaveReason()

    object Dismissed : LeaveReason()

    object TimedOut : LeaveReason()

    object Ended : LeaveReason()
}
