/*
 * Reports analytics events about updating one package: download and install failures, downloads
 * that start while notifications are enabled, and launches from a notification. Each callback
 * passes an action name to reportUpdateEvent. That method reads the package's stored
 * ApkDeliveryDBItem and UpdateDeliveryDBItem, builds the event properties from them, and sends the
 * event through reportManager.
 */
package com.ironsource.aura.sdk.feature.delivery.model

import android.util.SparseArray
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem

internal class UpdateDeliveryReporter(override val sdkContext: SdkContext,
                                      override val packageName: String)
    : DeliveryReporter {

    override val reportManager: AnalyticsReportManager
        get() = super.reportManager

    override fun onDownloadFailed(url: String?, reason: String?) {
        reportUpdateEvent("app update download failed", reason)
    }

    override fun onInstallFailed(reason: String?) {
        reportUpdateEvent("app update installation failed", reason)
    }

    /**
     * Preferences are read from storage on each call, and notificationsEnabled defaults to true
     * when it was never stored, so the event is sent unless notifications were turned off.
     */
    override fun onDownloadTriggered() {
        val datastore = UpdatesDeliveryPreferencesProvider(sdkContext.context)
        val enableNotifications = datastore.updatesDeliveryPreferences.notificationsEnabled
        if (enableNotifications) {
            reportUpdateEvent("download triggered as visible", "")
        }
    }

    fun onNotificationClicked() {
        reportUpdateEvent("app launched from notification")
    }

    private fun reportUpdateEvent(actionName: String, failReason: String? = null): SparseArray<String> {
        val props = SparseArray<String>()

        val item = QueryHelper.getItemByPackageName(ApkDeliveryDBItem::class.java, packageName)
        val updated = QueryHelper.getItemByPackageName(UpdateDeliveryDBItem::class.java, packageName)
        // Either row may be missing, and the fallbacks still give each property a string: with no
        // ApkDeliveryDBItem and an update row at versionCode 7, key 19 becomes "- -> 7"; with an
        // item at 5 and no update row, it becomes "5 -> null" and key 24 holds "null".
        val catalog = item?.catalog ?: ""
        val preselected = item?.isPreselected ?: ""
        val curVersion = item?.versionCode ?: "-"

        props.put(6, catalog)
        props.put(7, preselected.toString())
        props.put(15, failReason ?: "")
        props.put(19, "$curVersion -> ${updated?.versionCode}")
        props.put(24, updated?.versionChangeCounter.toString())

        val customProps = item?.reportProperties

        reportManager.reportEventAppsUpdate(actionName, packageName, props, customProps)
        return props
    }
}
