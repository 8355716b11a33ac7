/*
 * Bridges an asynchronous load: once the client descriptor is built, it sends the settings
 * request. The request uses the owning Settings instance's URL, token, TTLs, descriptor and extra
 * params, read through its static accessors. It keeps the listener passed to load so the response
 * handler can report to it.
 */
package com.ironsource.aura.sdk.feature.settings;

import com.ironsource.aura.sdk.feature.cd.OnCreateDescriptorListener;
import com.ironsource.aura.sdk.network.AuraServerAPI;

import static com.ironsource.aura.sdk.feature.settings.Settings.apeTokenOf;
import static com.ironsource.aura.sdk.feature.settings.Settings.clientDescriptorOf;
import static com.ironsource.aura.sdk.feature.settings.Settings.extraParamsOf;
import static com.ironsource.aura.sdk.feature.settings.Settings.sdkContextOf;
import static com.ironsource.aura.sdk.feature.settings.Settings.serverUrlContainerOf;
import static com.ironsource.aura.sdk.feature.settings.Settings.softTtlOf;
import static com.ironsource.aura.sdk.feature.settings.Settings.ttlOf;

class SettingsDescriptorCallback implements OnCreateDescriptorListener {

    final public Settings settings;
    final public OnLoadSettingsListener listener;

    public SettingsDescriptorCallback(Settings settings, OnLoadSettingsListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void onClientDescriptorReady() {
        // One listener object serves both the success and error callbacks, and reaches the
        // Settings and listener through this callback.
        final SettingsResponseListener singleSettingsResponseListener = new SettingsResponseListener(this);
        AuraServerAPI.getSettings(sdkContextOf(settings), serverUrlContainerOf(settings).getServerUrl(),
                apeTokenOf(settings), ttlOf(settings), softTtlOf(settings), clientDescriptorOf(settings), extraParamsOf(settings), singleSettingsResponseListener,
                singleSettingsResponseListener);
    }

}
