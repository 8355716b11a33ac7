/*
 * One package and its version code, serialized with Gson as an entry of the updates query.
 */
package com.ironsource.aura.sdk.feature.updates

import com.google.gson.annotations.SerializedName

data class QueryApp(
    @field:SerializedName("packageName") val packageName: String,
    @field:SerializedName("versionCode") val versionCode: Int
)
