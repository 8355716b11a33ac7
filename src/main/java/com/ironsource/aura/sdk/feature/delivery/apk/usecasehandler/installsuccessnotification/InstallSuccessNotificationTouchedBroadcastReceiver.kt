/*
 * Handles the delete intent set on install-success notifications with buttons. It reports the
 * dismissal using the type from the stored descriptor, then deletes that descriptor. Any other
 * action is only logged. Any exception raised while handling is caught and logged instead of
 * leaving onReceive.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.ReporterFactory
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter
import com.ironsource.aura.sdk.log.ALog

/**
 * Handles the dismissal of the install success notification.
 */
internal class InstallSuccessNotificationTouchedBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val repository = InstallSuccessWithButtonsNotificationsDescriptorRepository(context)
            if (InstallSuccessNotificationWithButtonsDisplayer.DISMISS_ACTION == intent.action) {
                handleDismissIntent(intent, repository)
            } else {
                ALog.INSTANCE.e("Action is not supported: ${intent.action}")
            }
        } catch (e: Exception) {
            ALog.INSTANCE.e(e.message)
        }
    }

    private fun handleDismissIntent(intent: Intent, repository: InstallSuccessWithButtonsNotificationsDescriptorRepository) {
        // Without the package name extra there is nothing to look up, so the intent is ignored.
        val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME) ?: return
        val descriptor = repository.getDescriptor(packageName)
        // The descriptor is read before it is removed, so the report can still resolve the
        // notification type from it.
        reportDismissal(packageName, descriptor)
        repository.removeDescriptor(packageName)
    }

    private fun reportDismissal(packageName: String?, descriptor: InstallSuccessNotificationDescriptor?) {
        val item = QueryHelper.getItemByPackageName(ApkDeliveryDBItem::class.java, packageName)
        // If the lookup finds no item, or the reporter is not an InstallDeliveryReporter, the cast
        // throws, and onReceive catches and logs the exception.
        val reporter = ReporterFactory(DeliveryUseCase.INSTALL).getReporter(item as AuraDeliveryDBItem) as InstallDeliveryReporter
        reporter.onInstallSuccessNotificationAppOpenActionDismissed(InstallSuccessNotificationDescriptor.resolveNotificationType(descriptor))
    }
}
