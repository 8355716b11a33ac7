/*
 * Receives the outcome of a retried request: each failed attempt, final success, or final failure,
 * along with the request's extra data.
 */
package com.ironsource.aura.infra;

import com.android.volley.VolleyError;

import java.util.Map;

public interface RetryableRequestListener {

    void onFailure(Map<String, String> extraData, int numberOfRequestRetries);

    void onSuccess(Map<String, String> extraData, int numberOfRequestRetries);

    void onAttemptFailure(Map<String, String> extraData, int attemptNumber, VolleyError error);
}
