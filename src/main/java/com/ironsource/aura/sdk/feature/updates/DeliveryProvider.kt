package com.ironsource.aura.sdk.feature.updates

sealed class DeliveryProvider {
    /**
     * Indicates that the delivery provider is Google Play.
     */
    object GooglePlay : DeliveryProvider()

    /**
     * Indicates that the delivery provider is Aura.
     */
    class Aura(
        val deliveryUrl: String,
        val size: Long,
        val primarySignature: String,
        val secondarySignature: String?,
        val md5: String
    ) : DeliveryProvider()
}

const val AURA_DELIVERY_PROVIDER_VALUE = "aura"
const val GOOGLE_PLAY_DELIVERY_PROVIDER_VALUE = "google_play"
