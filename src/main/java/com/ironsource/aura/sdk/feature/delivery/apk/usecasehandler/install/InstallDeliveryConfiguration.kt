/*
 * Presents an APK install delivery's stored settings as a DeliveryConfiguration, reading each
 * value from the ApkDeliveryDBItem whenever a property is accessed. Downloading notifications
 * follow the silent flag, and shortcuts are dropped only for first installs. Installation
 * notifications are suppressed only for silent deliveries that the remote system does not permit.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfiguration
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.utils.Utils

import java.text.MessageFormat

class InstallDeliveryConfiguration(override val context: Context, override val deliveryDBItem: ApkDeliveryDBItem) : DeliveryConfiguration {

    override val isAllowedOverMobileData: Boolean
        get() = deliveryDBItem.isAllowedOverMobileData

    override val isAllowedOverRoaming: Boolean
        get() = deliveryDBItem.isAllowedOverRoaming

    override val isUsePrimaryKey: Boolean
        get() = deliveryDBItem.isUsePrimaryKey

    override val isDownloadingNotificationEnabled: Boolean
        get() = !deliveryDBItem.isSilent

    override fun shouldDropShortcut(appUpdate: Boolean): Boolean = !appUpdate && deliveryDBItem.isAddShortcut

    override val installSuccessNotificationTitle: String
        get() = Utils.getAppLabel(context, deliveryDBItem.packageName, deliveryDBItem.title)

    /**
     * installingMessage is used as a MessageFormat pattern whose {0} argument is filled with the
     * title.
     */
    override val installingNotificationBody: String
        get() = MessageFormat.format(deliveryDBItem.installingMessage, deliveryDBItem.title)

    override val installingNotificationTitle: String
        get() = deliveryDBItem.title

    override val isInstallationNotificationsEnabled: Boolean
        get() {
            val remoteSystemApi = deliveryDBItem.sdkContext.remoteSystem
            val isSafeApp = remoteSystemApi.remoteClients.any { deliveryDBItem.packageName == it.packageName }

            val accountConfiguration = remoteSystemApi.remoteClientConfiguration
            val isDisabledSilentInstall = accountConfiguration?.silentInstallationEnabled == false

            // A silent item whose package is listed in remoteClients yields false when
            // silentInstallationEnabled is true or the configuration is null. It yields true if
            // the package is unlisted or the flag is false. A non-silent item always yields true.
            return !(deliveryDBItem.isSilent && (!isSafeApp || isDisabledSilentInstall))
        }
}
