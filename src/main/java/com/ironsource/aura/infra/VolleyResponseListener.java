package com.ironsource.aura.infra;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ironsource.aura.sdk.network.AuraResponse;

import java.nio.charset.StandardCharsets;

/**
 * Listener of a Volley request that also tells whether the response came from the cache, and keeps a
 * readable message of the last error.
 */
public abstract class VolleyResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    protected String errorMessage;

    public abstract void onResponse(T response, boolean fromCache);

    @Override
    public void onResponse(T response) {
        onResponse(response, response instanceof AuraResponse && ((AuraResponse<?>) response).isLoadedFromCache());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorMessage = responseParser(error);
    }

    /** A readable message of a Volley error: its status and body when the server answered, else its message. */
    public static String responseParser(VolleyError error) {
        if (error == null) {
            return null;
        }
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            String body = response.data != null ? new String(response.data, StandardCharsets.UTF_8) : "";
            return "status " + response.statusCode + (body.isEmpty() ? "" : ": " + body);
        }
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }
}
