/*
 * Fetches the prioritized app promotion list from the server in a blocking call and returns
 * success or failure as an AppsPromotionResult rather than throwing. Each call checks the enabled
 * flag, verifies the thread, builds the client descriptor and then waits on a Volley RequestFuture
 * for the response. Volley failures are logged with the parsed response info and returned as an
 * Error result. setEnabled can switch the API off between calls.
 */
package com.ironsource.aura.sdk.feature.promotions.data

import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.ironsource.aura.infra.VolleyResponseListener
import com.ironsource.aura.infra.VolleyUtils
import com.ironsource.aura.sdk.api.ApiDisabledException
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionApi
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionRequest
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionResult
import com.ironsource.aura.sdk.feature.promotions.api.PrioritizedPromotions
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.network.AuraResponse
import com.ironsource.aura.sdk.network.AuraServerAPI
import com.ironsource.aura.sdk.utils.Utils

class AppsPromotion(
    private val sdkContext: SdkContext,
    private val clientDescriptor: ClientDescriptor,
    private val additionalQueryParams: Map<String, String>,
    private val serverUrlContainer: Aura.ServerUrlContainer,
    private val apeToken: String
) : AppsPromotionApi {

    /**
     * Checked at the start of every fetch; when false the call returns an Error without any
     * network work.
     */
    private var enabled = true

    override fun getAppPromotionListSync(appsPromotionRequest: AppsPromotionRequest): AppsPromotionResult {
        if (!enabled) {
            return AppsPromotionResult.Error(ApiDisabledException("AppsPromotionApi api is disabled"))
        }
        // Runs only after the enabled check, so a disabled API returns its Error even when called
        // from the wrong thread.
        Utils.verifyWorkerThread()

        try {
            clientDescriptor.buildSync()

            // The same future is passed below as both the response listener and the error
            // listener, so requestAndWait can block until either one arrives.
            val future = RequestFuture.newFuture<AuraResponse<PrioritizedPromotions>>()
            val response: AuraResponse<PrioritizedPromotions> = VolleyUtils.requestAndWait(
                future,
                AuraServerAPI.getAppPromotionList(
                    sdkContext,
                    serverUrlContainer.serverUrl,
                    apeToken,
                    clientDescriptor,
                    additionalQueryParams,
                    appsPromotionRequest,
                    future,
                    future
                )
            )

            val appsPromotionsData = response.data
            ALog.INSTANCE.d("Got app promotion data with ${appsPromotionsData.size()} apps from server")
            return AppsPromotionResult.Success(appsPromotionsData)
        } catch (e: VolleyError) {
            // Only VolleyError is caught here; any other exception from building the descriptor or
            // the request reaches the caller.
            val responseParsedInfo = VolleyResponseListener.responseParser(e)
            val message = "Failed to load best campaigns: $responseParsedInfo"
            ALog.INSTANCE.e(message, ALog.Scope.DEV)
            return AppsPromotionResult.Error(e)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
