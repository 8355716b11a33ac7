/*
 * Builds and posts an install-success notification for one delivered package. When the app's info
 * is found in the app-info database, it adds a custom button and an optional launch button. It
 * first blocks on a single-thread executor for that database lookup; when the lookup finds
 * nothing, the buttons are left off and a failure is reported. The delete intent targets the
 * dismissal receiver. After posting, the shown event is reported either with the item's stored
 * type or with the plain no-buttons launch fallback.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.friedpickle.newsroom.R
import com.ironsource.aura.sdk.db.appinfo.AppInfoDBHolder
import com.ironsource.aura.sdk.feature.delivery.AuraDelivery
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfiguration
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryReporter
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.PendingIntentUtils
import com.ironsource.aura.sdk.utils.Utils
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class InstallSuccessNotificationWithButtonsDisplayer() {

    companion object {
        const val DISMISS_ACTION = "InstallSuccessNotification.DISMISS_ACTION"
    }

    /**
     * One background thread per displayer instance runs the database lookup, so it is off the
     * caller's thread, although display still waits for the result.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @SuppressLint("NewApi")
    fun display(context: Context,
                auraDeliveryDBItem: AuraDeliveryDBItem,
                deliveryConfiguration: DeliveryConfiguration,
                contentPendingIntent: PendingIntent?,
                customPendingIntent: PendingIntent?,
                launchPendingIntent: PendingIntent?,
                reporter: DeliveryReporter,
                notificationDescriptor: InstallSuccessNotificationDescriptor.WithButtons) {

        val packageName = auraDeliveryDBItem.packageName

        ALog.INSTANCE.d("Showing installed notification for $packageName")

        val delivery = auraDeliveryDBItem.sdkContext.delivery as AuraDelivery
        // The hash of the package name is used as both the notification id and the delete
        // PendingIntent request code. A repeat for the same package therefore replaces the earlier
        // notification and updates its delete intent.
        val notificationId = packageName.hashCode()

        val dismissIntent = Intent(context, InstallSuccessNotificationTouchedBroadcastReceiver::class.java)
        dismissIntent.action = DISMISS_ACTION
        dismissIntent.putExtra(EXTRA_PACKAGE_NAME, packageName)

        val deletePendingIntent = PendingIntent.getBroadcast(
            context, notificationId, dismissIntent,
            PendingIntentUtils.addRequiredFlagsForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // Stays true unless the database lookup finds nothing; it decides which type is reported
        // after posting.
        var shouldReportShowInstallSuccessNotification = true

        val notificationBuilder = delivery.createInstallerNotification().apply {
            setLargeIcon(Utils.getAppIcon(context, packageName))
            setSmallIcon(R.drawable.notification_small_icon_check_mark)
            setAutoCancel(true)
            setContentTitle(deliveryConfiguration.installSuccessNotificationTitle)
            setContentText(deliveryConfiguration.installSuccessNotificationBody)
            setDeleteIntent(deletePendingIntent)
            val packageExistsInDbFuture = executor.submit(Callable { packageExistsInDb(context, packageName)} )
            // get() blocks until the lookup finishes and rethrows any failure from it wrapped in
            // an ExecutionException.
            val packageExistsInDb = packageExistsInDbFuture.get()

            if (packageExistsInDb) {
                addNotificationActions(this, launchPendingIntent, customPendingIntent, notificationDescriptor)
            }
            else {
                // Without app info the buttons are skipped, so the shown report falls back to the
                // no-buttons type.
                shouldReportShowInstallSuccessNotification = false
                if (reporter is InstallDeliveryReporter) {
                    reporter.onInstallSuccessNotificationFailed(InstallSuccessNotificationType.WithButtons, "App Info hasn't been found in DB")
                }
            }

            // Without a content intent, no action is set for a tap on the notification body.
            contentPendingIntent?.let {
                setContentIntent(it)
            }
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is posted even when the buttons were skipped, so the title and body
        // still appear.
        notificationManager.notify(notificationId, notificationBuilder.build())

        if (reporter is InstallDeliveryReporter) {
            reportInstallSuccessShown(reporter, shouldReportShowInstallSuccessNotification, auraDeliveryDBItem.installedNotificationType, notificationDescriptor.notificationAction)
        }
    }

    /**
     * The caller must pass the id used at posting, which display derives from
     * packageName.hashCode().
     */
    fun dismiss(context: Context, notificationId: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    @SuppressLint("NewApi")
    private fun addNotificationActions(notificationBuilder: Notification.Builder,
                                       launchPendingIntent: PendingIntent?,
                                       customPendingIntent: PendingIntent?,
                                       buttons: InstallSuccessNotificationDescriptor.WithButtons) {
        // Both actions are built first. The custom action is always added first, and the launch
        // action is added only when its intent is non-null, so the custom button comes before the
        // launch button.
        val launchAction = Notification.Action.Builder(null, buttons.launchText, launchPendingIntent).build()
        val customAction = Notification.Action.Builder(null, buttons.customText, customPendingIntent).build()
        notificationBuilder.addAction(customAction)
        if (launchPendingIntent != null) {
            notificationBuilder.addAction(launchAction)
        }
    }

    /**
     * True when the app-info DAO returns a row for the package.
     */
    private fun packageExistsInDb(context: Context, packageName: String) =
        AppInfoDBHolder.getDB(context).appInfoDao().findByPackageName(packageName) != null

    private fun reportInstallSuccessShown(reporter: InstallDeliveryReporter, shouldReportShowInstallSuccessNotification: Boolean, notificationTypeId: Int, appAction: InstallSuccessNotificationAction) {
        if (shouldReportShowInstallSuccessNotification) {
            // The item's stored type id goes through fromId, which throws if no type matches it.
            reporter.onInstallSuccessNotificationShown(InstallSuccessNotificationType.fromId(notificationTypeId), appAction)
        } else {
            // When the buttons were skipped, the notification is reported as NoButtonsLaunchApp
            // with the Launch action, whatever the item's stored type.
            reporter.onInstallSuccessNotificationShown(InstallSuccessNotificationType.NoButtonsLaunchApp, InstallSuccessNotificationAction.Launch)
        }
    }
}
