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

    override fun getInstallSuccessNotificationTitle(): String = deliveryDBItem.installSuccessNotificationTitle

    override fun getInstallingNotificationBody(): String = deliveryDBItem.installingMessage

    override fun getInstallingNotificationTitle(): String = deliveryDBItem.installingNotificationTitle

    override fun isDownloadingNotificationEnabled(): Boolean {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.notificationsEnabled
    }

    override fun isInstallationNotificationsEnabled(): Boolean {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.notificationsEnabled
    }

    override fun isUsePrimaryKey(): Boolean {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.usePrimaryKey
    }

    override fun isAllowedOverMobileData(): Boolean {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.allowedOverMobileData
    }

    override fun isAllowedOverRoaming(): Boolean {
        return updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.allowedOverRoaming
    }

    override fun shouldDropShortcut(appUpdate: Boolean): Boolean {
        return false
    }
}
