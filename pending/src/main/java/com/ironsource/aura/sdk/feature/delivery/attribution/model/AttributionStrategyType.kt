package com.ironsource.aura.sdk.feature.delivery.attribution.model

import json.JsonFieldName

internal enum class AttributionStrategyType(
    val rawValue: Int
) {
    PendingStrategyRequest(-2),
    WebView(-1),
    @JsonFieldName("0") ServerError(0),
    @JsonFieldName("1") HttpRedirect(1),
    @JsonFieldName("2") Adjust(2);

    companion object {

        @JvmStatic
        fun fromValue(rawValue: Int) = values().firstOrNull { it.rawValue == rawValue }
            ?: WebView
    }
}
