/*
 * Loads an attribution strategy with a GET request and validates its payload against the strategy
 * type. processResponse reads the type and the untyped payload from the response. It round-trips
 * the payload through the shared Gson into the typed DTO for HttpRedirect or Adjust. When a
 * required field is absent it throws an attribution exception, and every throwable raised inside
 * the try is rethrown as a VolleyError.
 */
package com.ironsource.aura.sdk.network.volley.requests

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AdjustAttributionPayloadDto
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyDto
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType
import com.ironsource.aura.sdk.feature.delivery.attribution.model.HttpAttributionPayloadDto
import com.ironsource.aura.sdk.network.AuraResponse
import com.ironsource.aura.sdk.network.GsonElementRequest
import com.ironsource.aura.sdk.utils.Utils

internal class LoadAttributionStrategyRequest(
    url: String?,
    listener: Response.Listener<AuraResponse<AttributionStrategyDto>>,
    errorListener: Response.ErrorListener,
) : GsonElementRequest<AttributionStrategyDto>(
    AttributionStrategyDto::class.java,
    Method.GET, url, listener, errorListener
) {
    private val gson: Gson = Utils.getSharedGson()

    @Throws(VolleyError::class)
    override fun processResponse(response: AuraResponse<AttributionStrategyDto>) {
        val attrType = response.data.type
        val json = response.data.payload
        try {
            // A null type fails at once. Types other than HttpRedirect and Adjust reach the else
            // branch and skip the payload checks.
            when (attrType) {
                null -> {
                    throw InvalidAttributionType()
                }
                AttributionStrategyType.HttpRedirect -> {
                    if (json == null) {
                        throw InvalidAttributionPayload(attrType)
                    }
                    // Serializing and then parsing converts whatever object Gson produced into the
                    // typed DTO. A missing url becomes null rather than an exception, which is why
                    // url is checked next.
                    val typedDto = gson.fromJson(
                        gson.toJson(json),
                        HttpAttributionPayloadDto::class.java
                    )

                    if (typedDto.url.isNullOrEmpty()) {
                        throw InvalidAttributionPayload(
                            attributionType = attrType,
                            message = "missing field: url"
                        )
                    }

                    // Only this branch replaces the payload with the typed DTO; the Adjust branch
                    // validates the payload and leaves it as it was.
                    response.data.payload = typedDto
                }
                AttributionStrategyType.Adjust -> {
                    if (json == null) {
                        throw InvalidAttributionPayload(attrType)
                    }
                    val typedDto = gson.fromJson(
                        gson.toJson(json),
                        AdjustAttributionPayloadDto::class.java
                    )

                    if (typedDto.provider.isNullOrEmpty()) {
                        throw InvalidAttributionPayload(
                            attributionType = attrType,
                            message = "missing field: provider"
                        )
                    }

                    if (typedDto.details.isNullOrEmpty()) {
                        throw InvalidAttributionPayload(
                            attributionType = attrType,
                            message = "missing field: details"
                        )
                    }
                }
                else -> {
                    /* Do nothing */
                }
            }
        } catch (ex: Throwable) {
            // This wraps both the attribution exceptions and any Gson parsing failure in the
            // VolleyError declared by @Throws.
            throw VolleyError(ex)
        }
    }
}
