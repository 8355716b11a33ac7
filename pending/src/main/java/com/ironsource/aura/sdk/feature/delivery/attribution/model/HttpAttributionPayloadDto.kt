package com.ironsource.aura.sdk.feature.delivery.attribution.model

import json.JsonFieldName

internal class HttpAttributionPayloadDto(
    @JsonFieldName(URL) val url: String? = null
) {
    companion object {
        internal const val URL = "url"
    }
}
