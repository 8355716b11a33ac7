package com.ironsource.aura.sdk.feature.delivery.attribution.model

import json.JsonFieldName

internal class AdjustAttributionPayloadDto(
    @JsonFieldName(PROVIDER) val provider: String? = null,
    @JsonFieldName(DETAILS) val details: String? = null
) {
    companion object {
        internal const val PROVIDER = "provider"
        internal const val DETAILS = "details"
    }
}
