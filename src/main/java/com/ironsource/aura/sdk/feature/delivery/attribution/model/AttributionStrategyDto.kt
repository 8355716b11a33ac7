/*
 * Holds a strategy type read by Gson from the "code" key and an untyped payload; payload is a var
 * and can be reassigned after parsing.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.model

import com.google.gson.annotations.SerializedName

class AttributionStrategyDto(
    @SerializedName(CODE) val type: AttributionStrategyType? = null,
    @SerializedName(PAYLOAD) var payload: Any? = null
) {
    companion object {
        internal const val CODE = "code"
        internal const val PAYLOAD = "payload"
    }
}
