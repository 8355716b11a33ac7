/*
 * Parsing failure with no type or message, thrown when the response names no type.
 */
package com.ironsource.aura.sdk.network.volley.requests

class InvalidAttributionType : AttributionParsingException()
