package com.ironsource.aura.sdk.feature.remote;

import androidx.annotation.Nullable;

import com.ironsource.aura.sdk.feature.remote.models.RemoteClientConfiguration;

import java.util.List;

/**
 * API of the remote system: the privileged app (the token's remote provider) that installs packages for this
 * SDK, and delivers the token's remote clients.
 */
public interface RemoteSystemApi {

    /**
     * Delivers the token's remote clients through the remote system.
     *
     * @param listener told the package name of each delivered client, or why the delivery failed; may be null
     */
    void deliverRemoteClient(@Nullable OnRequestCompleteListener<String> listener);

    /**
     * @return the token's remote clients
     */
    List<RemoteClientConfiguration> getRemoteClients();

    /**
     * @return the remote client configuration of this account, or null when the token has no remote clients
     */
    @Nullable
    RemoteClientConfiguration getRemoteClientConfiguration();
}
