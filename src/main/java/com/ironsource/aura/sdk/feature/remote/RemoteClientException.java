package com.ironsource.aura.sdk.feature.remote;

/**
 * Thrown when the remote system service can't be found or bound.
 */
public class RemoteClientException extends Exception {

    public RemoteClientException(String message) {
        super(message);
    }
}
