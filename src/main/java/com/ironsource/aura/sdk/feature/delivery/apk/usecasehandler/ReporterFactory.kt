/*
 * Creates the DeliveryReporter for a delivery record according to the use case. Install reporters
 * receive the record's sdkContext, package name and reportProperties. Update reporters receive
 * only sdkContext and package name.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.UPDATE
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryReporter
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter
import com.ironsource.aura.sdk.feature.delivery.model.UpdateDeliveryReporter

/**
 * Abstract factory for returning the right type of reporter class type.
 */
class ReporterFactory(override val deliveryUseCase: DeliveryUseCase): UseCaseFactory {
    fun getReporter(auraDeliveryDBItem: AuraDeliveryDBItem): DeliveryReporter {
        return when (deliveryUseCase) {
            INSTALL -> {
                // Statement-form cast: it throws ClassCastException unless the record is an
                // ApkDeliveryDBItem, and otherwise smart-casts the reference so the next line can
                // read reportProperties.
                auraDeliveryDBItem as ApkDeliveryDBItem
                InstallDeliveryReporter(auraDeliveryDBItem.sdkContext, auraDeliveryDBItem.packageName, auraDeliveryDBItem.reportProperties)
            }

            UPDATE -> {
                // No cast here, so UPDATE accepts any AuraDeliveryDBItem and reads only its common
                // sdkContext and packageName.
                UpdateDeliveryReporter(auraDeliveryDBItem.sdkContext, auraDeliveryDBItem.packageName)
            }
        }
    }
}
