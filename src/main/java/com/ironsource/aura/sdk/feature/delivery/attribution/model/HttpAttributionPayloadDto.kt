/*
 * Holds the payload of the HTTP redirect strategy: the url read by Gson from the "url" key.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.model

import com.google.gson.annotations.SerializedName

class HttpAttributionPayloadDto(
    @SerializedName(URL) val url: String? = null
) {
    companion object {
        internal const val URL = "url"
    }
}
