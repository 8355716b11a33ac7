/*
 * Returns the StatusChangedPublisher for a delivery record based on the factory's use case.
 * INSTALL publishers wrap the record cast to ApkDeliveryDBItem. UPDATE publishers wrap an
 * UpdateDeliveryDBItem plus a preferences provider that the factory creates once from the
 * constructor Context and reuses across calls.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.UPDATE
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallStatusChangedPublisher
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateStatusChangedPublisher
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.UpdatesDeliveryPreferencesProvider

/**
 * Abstract factory for returning the right type of StatusChangedPublisher class type.
 */
internal class StatusChangedPublisherFactory(context : Context, override val deliveryUseCase: DeliveryUseCase): UseCaseFactory {

    /**
     * Built at construction regardless of use case; the constructor Context is used only here and
     * not kept as a field.
     */
    private var updatesDeliveryPreferencesProvider = UpdatesDeliveryPreferencesProvider(context)

    /**
     * The record type must match the use case or the cast throws ClassCastException; each call
     * creates a new publisher.
     */
    fun getStatusChangedPublisher(auraDeliveryDBItem: AuraDeliveryDBItem): StatusChangedPublisher = when (deliveryUseCase) {
        INSTALL -> {
            InstallStatusChangedPublisher(auraDeliveryDBItem as ApkDeliveryDBItem)
        }

        UPDATE -> {
            UpdateStatusChangedPublisher(auraDeliveryDBItem as UpdateDeliveryDBItem, updatesDeliveryPreferencesProvider)
        }
    }
}
