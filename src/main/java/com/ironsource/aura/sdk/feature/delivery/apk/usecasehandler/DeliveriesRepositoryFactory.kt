/*
 * Maps a delivery use case to its repository implementation: INSTALL yields an
 * InstallDeliveriesRepository and UPDATE yields an UpdateDeliveriesRepository.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.UPDATE
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallDeliveriesRepository
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateDeliveriesRepository

/**
 * Abstract factory for getting the right implementation for handling repository for delivery records.
 */
internal class DeliveriesRepositoryFactory(override val deliveryUseCase: DeliveryUseCase) : UseCaseFactory {
    /**
     * Each call builds a new repository object. The when is an expression over the use case, so
     * adding a DeliveryUseCase value stops this from compiling until a branch is added.
     */
    fun getDeliveriesRepository(): DeliveriesRepository =
        when (deliveryUseCase) {
            INSTALL -> InstallDeliveriesRepository()
            UPDATE -> UpdateDeliveriesRepository()
        }
}
