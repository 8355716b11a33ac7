/*
 * Lists the attribution strategies with numeric codes; only codes 0, 1 and 2 carry a Gson
 * serialized name, and the two negative entries do not.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.model

import com.google.gson.annotations.SerializedName

enum class AttributionStrategyType(
    val rawValue: Int
) {
    PendingStrategyRequest(-2),
    WebView(-1),
    @SerializedName("0") ServerError(0),
    @SerializedName("1") HttpRedirect(1),
    @SerializedName("2") Adjust(2);

    companion object {

        /**
         * Looks up a type by its numeric code and falls back to WebView when none matches, e.g. 7
         * gives WebView.
         */
        @JvmStatic
        fun fromValue(rawValue: Int) = values().firstOrNull { it.rawValue == rawValue }
            ?: WebView
    }
}
