package com.ironsource.aura.sdk.network.volley.requests

import com.android.volley.Response
import com.ironsource.aura.sdk.feature.updates.UpdatesData
import com.ironsource.aura.sdk.network.AuraResponse
import com.ironsource.aura.sdk.network.GsonElementRequest
import reflect.TypeReference

class LoadUpdatesRequest(
    url: String,
    listener: Response.Listener<AuraResponse<UpdatesData>>,
    errorListener: Response.ErrorListener
) : GsonElementRequest<UpdatesData>(
    object : TypeReference<UpdatesData>() {},
    Method.GET,
    url,
    0L,
    0L,
    listener,
    errorListener
)
