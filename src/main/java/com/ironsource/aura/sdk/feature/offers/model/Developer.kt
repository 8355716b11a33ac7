package com.ironsource.aura.sdk.feature.offers.model

/**
 * A developer data class holding primitive types of developer info
 * @param email developer email
 * @param url developers url
 * @param address developer address
 */
data class Developer(
    val email: String?,
    val url: String?,
    val address: String?
)
