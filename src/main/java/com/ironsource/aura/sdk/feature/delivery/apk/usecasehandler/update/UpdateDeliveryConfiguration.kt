/*
 * Supplies delivery settings for an update download. Notification texts come from the stored
 * update record. The notification, primary-key and network switches are read from the update
 * preferences on every access, so a preference change applies from the next read.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfiguration
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.UpdatesDeliveryPreferencesProvider

class UpdateDeliveryConfiguration(
    override val context: Context,
    override val deliveryDBItem: UpdateDeliveryDBItem,
    private val updatesDeliveryPreferencesProvider: UpdatesDeliveryPreferencesProvider
) : DeliveryConfiguration {

    override val installSuccessNotificationTitle: String get() = deliveryDBItem.installSuccessNotificationTitle

    override val installingNotificationBody: String get() = deliveryDBItem.installingMessage

    override val installingNotificationTitle: String get() = deliveryDBItem.installingNotificationTitle

    /**
     * Downloading and installation notifications share the single notificationsEnabled switch, so
     * turning it off silences both.
     */
    override val isDownloadingNotificationEnabled: Boolean get() {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.notificationsEnabled
    }

    override val isInstallationNotificationsEnabled: Boolean get() {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.notificationsEnabled
    }

    override val isUsePrimaryKey: Boolean get() {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.usePrimaryKey
    }

    override val isAllowedOverMobileData: Boolean get() {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.allowedOverMobileData
    }

    override val isAllowedOverRoaming: Boolean get() {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.allowedOverRoaming
    }

    /**
     * appUpdate is ignored: update deliveries never drop a shortcut.
     */
    override fun shouldDropShortcut(appUpdate: Boolean): Boolean {
        return false
    }
}
