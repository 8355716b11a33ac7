package com.ironsource.aura.sdk.feature.delivery.attribution.model

import json.JsonFieldName

internal class AttributionStrategyDto(
    @JsonFieldName(CODE) val type: AttributionStrategyType? = null,
    @JsonFieldName(PAYLOAD) var payload: Any? = null
) {
    companion object {
        internal const val CODE = "code"
        internal const val PAYLOAD = "payload"
    }
}
