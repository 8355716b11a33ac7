package com.ironsource.aura.sdk.feature.updates

import u9.b_2

data class QueryApp(
    @field:b_2("packageName") val packageName: String,
    @field:b_2("versionCode") val versionCode: Int
)
