/*
 * Open Throwable for attribution parsing failures; it carries an optional strategy type alongside
 * the message.
 */
package com.ironsource.aura.sdk.network.volley.requests

import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType

open class AttributionParsingException internal constructor(
    val attributionType: AttributionStrategyType? = null,
    message: String? = null
) : Throwable(message)
