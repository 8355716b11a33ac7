/*
 * Reports a click on the custom-action button of the install-success notification with buttons. It
 * looks up the package's APK delivery record, gets an install-use-case reporter for that record,
 * and reports the custom-action click with the WithButtons type.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases

import android.content.Context
import android.content.Intent

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationClickedReporter
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.ReporterFactory
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationType
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter

class NotificationButtonClickedCustomActionReporter(private val packageName: String) :
    DeliveryNotificationClickedReporter {

    override fun onNotificationClicked(context: Context, intent: Intent) {
        // The lookup uses the APK delivery table only, never the update table, and takes the
        // package name fixed at construction.
        val dbItem = QueryHelper.getItemByPackageName(ApkDeliveryDBItem::class.java, packageName)
        val reporterFactory = ReporterFactory(DeliveryUseCase.INSTALL)

        // Both casts assume that a record exists for packageName and that the factory returns an
        // InstallDeliveryReporter for the INSTALL use case.
        val reporter = reporterFactory.getReporter(dbItem as AuraDeliveryDBItem) as InstallDeliveryReporter
        reporter.onInstallSuccessNotificationCustomActionClicked(InstallSuccessNotificationType.WithButtons)
    }
}
