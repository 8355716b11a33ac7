/*
 * Holds an update that passed the mapper's checks; versionCode, packageName and deliveryProvider
 * are non-null types.
 */
package com.ironsource.aura.sdk.feature.updates

data class ValidAvailableUpdate(
    val deliveryUrl: String?,
    val size: Long?,
    val versionCode: Long,
    val packageName: String,
    val md5: String?,
    val deliveryProvider: String,
    val primarySignature: String?,
    val secondarySignature: String?
)
