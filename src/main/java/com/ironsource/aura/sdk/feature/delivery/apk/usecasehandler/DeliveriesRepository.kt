package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem

/**
 * An interface for getting and creating new [AuraDeliveryDBItem] from database.
 *
 * This is part of a family of interfaces that are implemented by different use-case
 * (install and update in this case) classes.
 *
 */
interface DeliveriesRepository {

    val inProgressItem: AuraDeliveryDBItem?

    interface DataProvider {

    }

    /**
     * Creates a new delivery item that will hold all the relevant info and persisted in db.
     */
    fun createDBDeliveryItem(sdkContext: SdkContext, dataProvider: DataProvider): AuraDeliveryDBItem

    /**
     * Finds the relevant db delivery item.
     */
    fun findDBDeliveryItem(packageName: String): AuraDeliveryDBItem?
}
