/*
 * Checks the server for newer versions of given packages in a blocking call.
 * getAvailableUpdatesSync refreshes the client descriptor, serializes the requested packages with
 * Gson and sends them through AuraServerAPI. It then waits on a Volley RequestFuture for the
 * reply. Reply entries are validated and turned into AvailableUpdate values, each tagged with Aura
 * or Google Play delivery. While the enabled flag is off, the call returns Failed without
 * contacting the server.
 */
package com.ironsource.aura.sdk.feature.updates

import android.content.Context
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.google.gson.Gson
import com.ironsource.aura.infra.VolleyResponseListener
import com.ironsource.aura.infra.VolleyUtils
import com.ironsource.aura.sdk.api.ApiDisabledException
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.network.AuraResponse
import com.ironsource.aura.sdk.network.AuraServerAPI

class Updates(
        private val context: Context,
        private val clientDescriptor: ClientDescriptor,
        private val additionalQueryParams: Map<String, String>,
        private val apeToken: String,
        private val serverUrlContainer: Aura.ServerUrlContainer
) : UpdatesApi {

    private fun toAvailableUpdates(availableUpdatesDto: List<AvailableUpdateDto>?): List<AvailableUpdate> {
        // A missing list yields an empty result rather than an error.
        if (availableUpdatesDto == null) {
            return listOf()
        }
        val mapper = ValidAvailableUpdateMapper()
        return availableUpdatesDto
                .map { mapper.map(it) }
                .filterNotNull()
                .map {
                    // Only the exact value "aura" selects Aura delivery; any other value, such as
                    // "google_play", or a null provider falls back to Google Play. The non-null
                    // assertions throw if any of those fields is still null after mapping.
                    val deliveryProvider = if (it.deliveryProvider == AURA_DELIVERY_PROVIDER_VALUE) {
                        DeliveryProvider.Aura(
                            it.deliveryUrl!!,
                            it.size!!,
                            it.primarySignature!!,
                            it.secondarySignature,
                            it.md5!!
                        )
                    } else {
                        DeliveryProvider.GooglePlay
                    }
                    AvailableUpdate(it.packageName, it.versionCode, deliveryProvider)
                }
    }

    /**
     * Defaults to true, so calls go out until setEnabled(false) is called.
     */
    private var enabled: Boolean = true

    override fun getAvailableUpdatesSync(getUpdatesRequest: UpdatesRequest): UpdatesResponse {
        if (!enabled) {
            return UpdatesResponse.Failed(ApiDisabledException("UpdatesApi is disabled"))
        }
        clientDescriptor.buildSync()
        // The same future acts as both the success and the error listener, and is awaited below.
        val future = RequestFuture.newFuture<AuraResponse<UpdatesData>>()
        val getUpdatesServerRequest = AuraServerAPI.getUpdates(
                context,
                clientDescriptor,
                additionalQueryParams,
                apeToken,
                serverUrlContainer.serverUrl,
                Gson().toJson(getUpdatesRequest.queryApps),
                future,
                future
        )
        try {
            val auraResponse: AuraResponse<UpdatesData> = VolleyUtils.requestAndWait(future, getUpdatesServerRequest)
            val availableUpdates = toAvailableUpdates((auraResponse.data as UpdatesData).availableUpdatesList)
            // An empty mapped list is reported as NoUpdates, whether the server sent no entries or
            // every entry was rejected.
            return if (availableUpdates.isNotEmpty()) {
                UpdatesResponse.UpdatesAvailable(availableUpdates)
            } else {
                UpdatesResponse.NoUpdates
            }
        } catch (e: VolleyError) {
            // Only VolleyError is caught; it is logged through the response parser and returned as
            // Failed.
            ALog.INSTANCE.e("Failed to load app updates from server: ${VolleyResponseListener.responseParser(e)}")
            return UpdatesResponse.Failed(e)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
