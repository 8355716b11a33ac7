package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase

/**
 * Base interface for the abstract factories for this package.
 */
interface UseCaseFactory {

    val deliveryUseCase: DeliveryUseCase
}
