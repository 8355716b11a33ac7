/*
 * Holds the provider name and details string of an Adjust attribution payload, read by Gson from
 * the JSON keys declared in the companion.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.model

import com.google.gson.annotations.SerializedName

class AdjustAttributionPayloadDto(
    @SerializedName(PROVIDER) val provider: String? = null,
    @SerializedName(DETAILS) val details: String? = null
) {
    companion object {
        internal const val PROVIDER = "provider"
        internal const val DETAILS = "details"
    }
}
