/*
 * Builds the DeliveryConfiguration that matches the factory's use case for a given delivery
 * record. One UpdatesDeliveryPreferencesProvider is created with the factory and passed to every
 * UPDATE configuration it returns, while INSTALL configurations get only the context and the
 * record.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.UPDATE
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallDeliveryConfiguration
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateDeliveryConfiguration
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.UpdatesDeliveryPreferencesProvider

/**
 * Abstract factory for returning the right type of configuration class type, configured for the relevant delivery item.
 */
internal class DeliveryConfigurationFactory(private val context: Context, override val deliveryUseCase: DeliveryUseCase) : UseCaseFactory {

    /**
     * Created once per factory, so every UPDATE configuration from this factory shares the same
     * provider instance.
     */
    private val updatesDeliveryPreferencesProvider = UpdatesDeliveryPreferencesProvider(context)

    /**
     * Precondition: the record's concrete type must match the use case, ApkDeliveryDBItem for
     * INSTALL and UpdateDeliveryDBItem for UPDATE. Any other type makes the cast throw
     * ClassCastException, and a new configuration object is returned on each call.
     */
    fun getDeliveryConfiguration(auraDeliveryDBItem: AuraDeliveryDBItem): DeliveryConfiguration {
        return when (deliveryUseCase) {
            INSTALL -> InstallDeliveryConfiguration(context, auraDeliveryDBItem as ApkDeliveryDBItem)
            UPDATE -> UpdateDeliveryConfiguration(context, auraDeliveryDBItem as UpdateDeliveryDBItem, updatesDeliveryPreferencesProvider)
        }
    }
}
