/*
 * Parsing failure for a known attribution type whose payload is null or lacks a required field.
 */
package com.ironsource.aura.sdk.network.volley.requests

import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType

class InvalidAttributionPayload internal constructor(attributionType: AttributionStrategyType, message: String? = null) :
    AttributionParsingException(attributionType, message)
