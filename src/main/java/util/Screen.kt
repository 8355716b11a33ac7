@file:JvmName("Screen")

package util

import android.content.Context
import android.os.PowerManager

/** Whether the device's screen is on and ready for the user. */
fun Context.isScreenInteractive() = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
