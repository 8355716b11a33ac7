package appcontext

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Holds the application context and answers the facts about the installed app that analytics reports. */
class AppContextHolder(context: Context) {

    private val context: Context = context.applicationContext

    /** The app's standby bucket, known from API 28 on. */
    fun getAppStandbyBucket(): Int? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).appStandbyBucket
            } else null

    /** The day the app was first installed, as an ISO date. */
    fun getFirstSessionDateISODate(): String = DateTimeFormatter.ISO_LOCAL_DATE.format(localTime(packageInfo().firstInstallTime))

    /** When the app was last installed or updated, as an ISO date and time. */
    fun getLastDataUpdatedISODateTime(): String = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(localTime(packageInfo().lastUpdateTime))

    private fun packageInfo() = context.packageManager.getPackageInfo(context.packageName, 0)

    private fun localTime(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDateTime()
}
