/*
 * Gson-mapped form of one update entry from the server. Every field is nullable, so Updates runs
 * each entry through ValidAvailableUpdateMapper and drops any that map to null.
 */
package com.ironsource.aura.sdk.feature.updates

import com.google.gson.annotations.SerializedName

data class AvailableUpdateDto(
    @field:SerializedName("delivery_url") val deliveryUrl: String?,
    @field:SerializedName("size") val size: Long?,
    @field:SerializedName("version_code") val versionCode: Long?,
    @field:SerializedName("package_name") val packageName: String?,
    @field:SerializedName("md5") val md5: String?,
    @field:SerializedName("delivery_provider") val deliveryProvider: String?,
    @field:SerializedName("primary_signature") val primarySignature: String?,
    @field:SerializedName("secondary_signature") val secondarySignature: String?
)
