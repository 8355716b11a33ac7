@file:JvmName("Labels")

package labels

import fsd.LeaveReason

/** The dismiss reason reported for a screen left for [leaveReason]. */
fun reasonLabel(leaveReason: LeaveReason): String = when (leaveReason) {
    LeaveReason.BackPressReason -> "device back"
    LeaveReason.ClosedReason -> "closed"
    LeaveReason.ConnectedReason -> "background"
    LeaveReason.Clicked -> "click"
    LeaveReason.Dismissed -> "dismissed"
    LeaveReason.TimedOut -> "timed out"
    LeaveReason.Ended -> "ended"
}
