/*
 * GET request for UpdatesData; it hands the base GsonElementRequest a TypeToken for that type, the
 * URL, both listeners, and 0L for two numeric parameters.
 */
package com.ironsource.aura.sdk.network.volley.requests

import com.android.volley.Response
import com.ironsource.aura.sdk.feature.updates.UpdatesData
import com.ironsource.aura.sdk.network.AuraResponse
import com.ironsource.aura.sdk.network.GsonElementRequest
import com.google.gson.reflect.TypeToken

class LoadUpdatesRequest(
    url: String,
    listener: Response.Listener<AuraResponse<UpdatesData>>,
    errorListener: Response.ErrorListener
) : GsonElementRequest<UpdatesData>(
    object : TypeToken<UpdatesData>() {},
    Method.GET,
    url,
    0L,
    0L,
    listener,
    errorListener
)
