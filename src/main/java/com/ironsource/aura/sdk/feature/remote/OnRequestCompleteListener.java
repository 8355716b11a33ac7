package com.ironsource.aura.sdk.feature.remote;

/**
 * Callback of a request to the remote system service.
 */
public interface OnRequestCompleteListener<T> {

    void onSuccess(T result);

    void onFail(String error);
}
