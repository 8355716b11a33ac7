/*
 * Handles the server's answer to an apps request. On success it logs the returned list and passes
 * it to the caller's listener. On failure it logs the error, sends a failure report through Offers
 * and forwards the Volley error to the caller.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.android.volley.VolleyError;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;

import java.util.Arrays;
import java.util.List;

class AppsResponseListener extends VolleyResponseListener<AuraResponse<List<AppData>>> {

    public final AppsDescriptorReadyListener parent;

    public AppsResponseListener(final AppsDescriptorReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(AuraResponse<List<AppData>> listAuraResponse, boolean cached) {
        ALog.INSTANCE.d("Got apps from server: " + Arrays.toString(listAuraResponse.getData().toArray()));
        // No validator is applied to app lists, so the response and its cached flag go to the
        // caller exactly as received.
        parent.listener.onOfferLoaded(listAuraResponse, cached);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // errorMessage is a field inherited from VolleyResponseListener, and it is read only after
        // the super call has run.
        String errorMsg = "Failed to load apps from server: " + errorMessage;
        ALog.INSTANCE.e(errorMsg, ALog.Scope.DEV);
        parent.offers.sendFailureReport(parent.request, "apps download - failed", errorMessage);
        parent.listener.onOfferLoadFailed(error);
    }
}
