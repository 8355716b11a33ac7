/*
 * Builds the PendingIntent attached to a delivery notification for one package. Both use cases
 * look up the package's launch intent and wrap it through
 * InstallNotificationClickReceivingActivity.getMiddleManPendingIntent together with a click
 * reporter, using the package name's hash as the request code. The install path also picks its
 * reporter by whether the notification itself or a button was clicked, and adds a post-consume
 * handler and a bundle carrying the package name. The update path ignores notificationClicked.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationClickedReporter
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.UPDATE
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallNotificationClickReceivingActivity
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases.InstallSuccessNotificationClickedPostConsumeHandler
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases.NotificationButtonClickedLaunchActionReporter
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases.NotificationClickedActionLaunchReporter
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateDeliveryNotificationClickedReporter

/**
 * Abstract factory for returning the right type of notification pending intent class type.
 */
internal class NotificationPendingIntentFactory(override val deliveryUseCase: DeliveryUseCase) : UseCaseFactory {

    /**
     * notificationClicked affects only INSTALL. For UPDATE the result is null whenever the package
     * has no launch intent.
     */
    fun getNotificationPendingIntent(context: Context, packageName: String, notificationClicked: Boolean) : PendingIntent? {
        return when (deliveryUseCase){
            INSTALL -> buildInstallPendingIntent(context, packageName, notificationClicked)
            UPDATE -> buildUpdatePendingIntent(context, packageName)
        }
    }

    private fun buildInstallPendingIntent(context: Context, packageName: String, notificationClicked: Boolean) : PendingIntent? {
        // Null when the package manager finds no launchable activity for the package; the install
        // path still passes this null on rather than stopping.
        val launchPendingIntent : Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
        // true selects the reporter for a tap on the notification body, and false selects the one
        // for a notification button.
        val deliveryNotificationClickedActionLaunchReporter: DeliveryNotificationClickedReporter = if (notificationClicked) {
            NotificationClickedActionLaunchReporter(packageName)
        } else {
            NotificationButtonClickedLaunchActionReporter(packageName)
        }

        val bundle = Bundle().apply {
            putString("InstallSuccessNotification.EXTRA_PACKAGE_NAME", packageName)
        }

        val postConsumeHandler = InstallSuccessNotificationClickedPostConsumeHandler(packageName)

        // The request code is derived from the package name, so the same package always gets the
        // same code, while two different packages can get different codes or collide on equal
        // hashes.
        return InstallNotificationClickReceivingActivity.getMiddleManPendingIntent(
                context,
                packageName.hashCode(),
                launchPendingIntent,
                deliveryNotificationClickedActionLaunchReporter,
                postConsumeHandler,
                bundle)
    }

    private fun buildUpdatePendingIntent(context: Context, packageName: String): PendingIntent? {
        val launcherIntent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
        val deliveryReporter = UpdateDeliveryNotificationClickedReporter(packageName)

        // let builds the middle-man intent only when a launch intent exists; otherwise this
        // returns null.
        return launcherIntent?.let {
            InstallNotificationClickReceivingActivity.getMiddleManPendingIntent(
                    context,
                    packageName.hashCode(),
                    it,
                    deliveryReporter
            )
        }
    }
}
