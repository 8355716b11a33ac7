package com.ironsource.aura.sdk.feature.delivery.apk

/**
 * A use case for a delivery can be two things:
 * 1. It can be a single delivery for an install of a non-installed package or for an aggregated delivery install request.
 * 2. It can be a delivery to update an installed package.
 *
 * This entity is used as the key according to which we can determine how to handle each use case.
 *
 * @property INSTALL an install use case.
 * @property UPDATE an update use case.
 *
 */
enum class DeliveryUseCase {
    INSTALL,
    UPDATE
}
