/*
 * Builds the PendingIntents an install-success notification fires, choosing the path from the
 * descriptor. A body click launches the app through the caller's NotificationPendingIntentFactory,
 * except when a with-buttons descriptor asks for AppInfo; that case, like
 * resolveCustomPendingIntent, goes through the click-receiving activity with a custom intent.
 * Custom intents are built by reflection from the descriptor's component class name and carry the
 * package name and an origin extra. Middle-man intents use packageName.hashCode() as their
 * notification id, which is the id the displayer posts under, so the activity cancels the tapped
 * notification.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.NotificationPendingIntentFactory
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases.InstallSuccessNotificationClickedPostConsumeHandler
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases.NotificationButtonClickedCustomActionReporter
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases.NotificationClickedActionLaunchReporter
import com.ironsource.aura.sdk.log.ALog

internal class InstallSuccessNotificationContentIntentResolver(private val context: Context) {


    private fun resolveAppInfoPendingIntent(packageName: String, descriptor: InstallSuccessNotificationDescriptor.WithButtons): PendingIntent? {
        val intent = createCustomActionIntent(descriptor, packageName)

        // Passed as the notification id, not as a request code, so the activity cancels the
        // notification that was posted under this hash.
        val uniqueId = packageName.hashCode()
        val postConsumeHandler = InstallSuccessNotificationClickedPostConsumeHandler(packageName)
        val reporter = NotificationClickedActionLaunchReporter(packageName)
        return InstallNotificationClickReceivingActivity.getMiddleManPendingIntent(context, uniqueId, intent, reporter, postConsumeHandler)
    }

    fun resolveContentPendingIntent(
        packageName: String,
        installSuccessNotificationDescriptor: InstallSuccessNotificationDescriptor?,
        notificationPendingIntentFactory: NotificationPendingIntentFactory
    ): PendingIntent? {
        // A missing descriptor falls back to launching the app, the same result as
        // NoButtonsLaunchApp; every branch here passes true for notificationClickedAnywhere.
        if (installSuccessNotificationDescriptor == null) {
            return resolveLaunchPendingIntent(packageName, true, notificationPendingIntentFactory)
        }

        return when (installSuccessNotificationDescriptor) {
            is InstallSuccessNotificationDescriptor.NoButtonsLaunchApp -> resolveLaunchPendingIntent(packageName, true, notificationPendingIntentFactory)
            is InstallSuccessNotificationDescriptor.WithButtons -> {
                // the primary action of the button
                when (installSuccessNotificationDescriptor.notificationAction) {
                    InstallSuccessNotificationAction.Launch -> resolveLaunchPendingIntent(packageName, true, notificationPendingIntentFactory)
                    // This is the only branch that bypasses the factory; if the custom component
                    // class cannot be loaded, the intent is null, and the tap still reports the
                    // click, runs the post-consume handler and cancels the notification, but opens
                    // nothing.
                    InstallSuccessNotificationAction.AppInfo -> resolveAppInfoPendingIntent(packageName, installSuccessNotificationDescriptor)
                }
            }
        }
    }

    fun resolveCustomPendingIntent(packageName: String): PendingIntent? {
        // When no descriptor is stored for the package, intent stays null and the returned
        // PendingIntent only reports the click, runs the handler and cancels the notification.
        val installSuccessNotificationDescriptor = InstallSuccessWithButtonsNotificationsDescriptorRepository(context).getDescriptor(packageName)

        val intent = installSuccessNotificationDescriptor?.let {
            createCustomActionIntent(
                installSuccessNotificationDescriptor,
                packageName
            )
        }

        val uniqueId = packageName.hashCode()
        val postConsumeHandler = InstallSuccessNotificationClickedPostConsumeHandler(packageName)
        // The custom-button reporter is used here, while the AppInfo body path uses
        // NotificationClickedActionLaunchReporter.
        val reporter = NotificationButtonClickedCustomActionReporter(packageName)
        return InstallNotificationClickReceivingActivity.getMiddleManPendingIntent(context, uniqueId, intent, reporter, postConsumeHandler)
    }

    /**
     * Delegates entirely to the factory; a null result reaches the displayer, which then posts the
     * notification without a body intent.
     */
    fun resolveLaunchPendingIntent(
        packageName: String,
        notificationClickedAnywhere: Boolean,
        notificationPendingIntentFactory: NotificationPendingIntentFactory
    ): PendingIntent? =
        notificationPendingIntentFactory.getNotificationPendingIntent(context, packageName, notificationClickedAnywhere)

    private fun putPackageName(intent: Intent, packageName: String) {
        intent.putExtra(InstallSuccessNotificationContract.EXTRA_PACKAGE_NAME, packageName)
    }

    private fun createCustomActionIntent(
        descriptor: InstallSuccessNotificationDescriptor.WithButtons,
        packageName: String
    ): Intent? {
        // Class.forName throws if customComponentName does not name a loadable class; that
        // exception and any other are logged and turned into null, so callers must handle a
        // missing intent.
        return try {
            Intent(
                context,
                Class.forName(descriptor.customComponentName)
            ).apply {
                // The receiver gets an explicit component and the descriptor's action together,
                // plus the package name and a fixed origin extra.
                action = descriptor.intentCustomAction
                putPackageName(this, packageName)
                putExtra(InstallSuccessNotificationContract.EXTRA_ORIGIN, "mba single app")
            }
        } catch (e: Exception) {
            ALog.INSTANCE.logException(e)
            null
        }
    }
}
