package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview;

/**
 * Callback invoked in order to indicate result of resolving a click url
 * using a webview pointing at the click url, and following its redirects.
 */
public interface OnUrlResolvedListener {

    /**
     * Callback called on a successful resolving of a click url.
     *
     * @param original    The click url
     * @param clickTarget The click url's redirect target
     */
    void onResolved(String original, String clickTarget);

    /**
     * Callback called upon a failure to resolve a click url within a given webview.
     *
     * @param original  The click url
     * @param lastUrl   The most recent redirect url received
     * @param errorCode Reason for failure
     * @param error     Human-readable failure reason
     */
    void onFailed(String original, String lastUrl, WebViewUrlResolver.ResolvingErrorCode errorCode, String error);

}
