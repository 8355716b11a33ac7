/*
 * One update result ready for callers: the package, its version code and how it is delivered.
 */
package com.ironsource.aura.sdk.feature.updates

data class AvailableUpdate(
    val packageName: String,
    val versionCode: Long,
    val deliveryProvider: DeliveryProvider
)
