/*
 * Adds FLAG_MUTABLE to pending-intent flags on Android S and later. Earlier versions get the flags
 * back unchanged.
 */
package com.ironsource.aura.sdk.utils

import android.app.PendingIntent
import android.os.Build

object PendingIntentUtils {

    fun addRequiredFlagsForPendingIntent(flags: Int = 0): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags or PendingIntent.FLAG_MUTABLE
        } else {
            flags
        }
    }

}
