package com.ironsource.aura.sdk.feature.delivery.attribution;

import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel;

/**
 * Indicates the result of a resolving operation.
 */
public interface OnAttributionResolvedListener {

    /**
     * Callback invoked following a click URL resolving failure.
     *
     * @param attributionModel Content translation object
     * @param error            Error code indicating possible error resolution
     * @param attempt          The number of attempt resolving was at (1 means it's the initial attempt)
     */
    void onFailed(AttributionModel attributionModel, String error, int attempt);

    /**
     * Callback invoked following a click URL resolving success.
     *
     * @param attributionModel Atributted content translation object
     * @param attempt          The number of attempt resolving was at (1 means it's the initial attempt)
     */
    void onResolved(AttributionModel attributionModel, int attempt);

    /**
     * Callback invoked following a click URL resolving attempt failure.
     *
     * @param attributionModel Atributted content translation object
     * @param error            Error code indicating possible error resolution
     * @param attempt          The number of attempt resolving was at (1 means it's the initial attempt)
     */
    void onResolveAttemptFailed(AttributionModel attributionModel, String error, int attempt);
}
