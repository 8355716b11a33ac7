/*
 * Decides whether the current connection may be used for a delivery's download. Wi-Fi is always
 * allowed, roaming and mobile data depend on that item's INSTALL delivery configuration, and no
 * connection returns false.
 */
@file:JvmName("AggregatedDeliveryNotificationForegroundServiceKt")

package com.ironsource.aura.sdk.feature.delivery.apk

import android.content.Context
import com.ironsource.aura.infra.ConnectivityInfoProvider
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfigurationFactory
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem

private val connectivityInfoProvider = ConnectivityInfoProvider()

/**
 * Roaming is checked before mobile, so a roaming mobile connection follows isAllowedOverRoaming
 * and ignores the mobile-data flag.
 */
internal fun isNetworkAllowed(context: Context, item: AuraDeliveryDBItem): Boolean {
    val deliveryConfiguration = DeliveryConfigurationFactory(context, DeliveryUseCase.INSTALL).getDeliveryConfiguration(item)
    return when {
        connectivityInfoProvider.isWifiConnected(context) -> true
        connectivityInfoProvider.isRoaming(context) -> deliveryConfiguration.isAllowedOverRoaming
        connectivityInfoProvider.isMobileConnected(context) -> deliveryConfiguration.isAllowedOverMobileData
        else -> false
    }
}
