package com.ironsource.aura.sdk.feature.updates

import u9.b_2

data class AvailableUpdateDto(
    @field:b_2("delivery_url") val deliveryUrl: String?,
    @field:b_2("size") val size: Long?,
    @field:b_2("version_code") val versionCode: Long?,
    @field:b_2("package_name") val packageName: String?,
    @field:b_2("md5") val md5: String?,
    @field:b_2("delivery_provider") val deliveryProvider: String?,
    @field:b_2("primary_signature") val primarySignature: String?,
    @field:b_2("secondary_signature") val secondarySignature: String?
)
