package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem

/**
 * An interface holding all relevant delivery configurations.
 *
 * This is part of a family of interfaces that are implemented by different use-case
 * (install and update in this case) classes.
 *
 */
interface DeliveryConfiguration {

    val context: Context

    val deliveryDBItem: AuraDeliveryDBItem

    //allowed over metered network
    val isAllowedOverMobileData: Boolean

    //allowed over network roaming
    val isAllowedOverRoaming: Boolean

    //are notifications enabled
    val isInstallationNotificationsEnabled: Boolean

    //an exact match signature must exists in order to install
    val isUsePrimaryKey: Boolean

    //is the downloading notification enabled
    val isDownloadingNotificationEnabled: Boolean

    //primary signature for two keys diff match
    val primarySignature: String
        get() = deliveryDBItem.primarySignature

    //secondary signature for two keys diff match
    val secondarySignature: String?
        get() = deliveryDBItem.secondarySignature

    //title for installing notification
    val installingNotificationTitle: String

    //body for installing notification
    val installingNotificationBody: String

    //title for successful install notification
    val installSuccessNotificationTitle: String

    //body for successful install notification
    val installSuccessNotificationBody: String
        get() = deliveryDBItem.installSuccessMessage

    fun shouldDropShortcut(appUpdate: Boolean): Boolean
}
