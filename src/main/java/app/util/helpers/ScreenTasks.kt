package app.util.helpers

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager

fun isScreenInteractive(context: Context): Boolean =
    (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

/** The app task whose root activity is [activityClass], if one is open. */
fun findAppTask(context: Context, activityClass: Class<*>): ActivityManager.AppTask? =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks
        .firstOrNull { it.taskInfo.baseActivity?.className == activityClass.name }
