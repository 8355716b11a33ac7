/*
 * Routes the network outcome of an asynchronous load to the Settings instance, sending successes
 * to handleResponse and errors to notifyLoadFailed, each with the caller's listener.
 */
package com.ironsource.aura.sdk.feature.settings;

import com.android.volley.VolleyError;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.network.AuraResponse;

import java.util.Map;

class SettingsResponseListener extends VolleyResponseListener<AuraResponse<Map<String, String>>> {

    final public SettingsDescriptorCallback descriptorCallback;

    public SettingsResponseListener(SettingsDescriptorCallback descriptorCallback) {
        this.descriptorCallback = descriptorCallback;
    }

    @Override
    public void onResponse(final AuraResponse<Map<String, String>> response, boolean fresh) {
        descriptorCallback.settings.handleResponse(response, fresh, descriptorCallback.listener);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The base handler runs first, then its inherited errorMessage is forwarded with the
        // listener.
        super.onErrorResponse(error);
        descriptorCallback.settings.notifyLoadFailed(descriptorCallback.listener, errorMessage);
    }
}
