package com.ironsource.aura.infra;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

/** A Volley listener that is told whether the response came from the cache, and keeps the last error's message. */
public abstract class VolleyResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    protected String errorMessage;

    public abstract void onResponse(T response, boolean cached);

    @Override
    public void onResponse(T response) {
        onResponse(response, false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorMessage = responseParser(error);
    }

    public static String responseParser(VolleyError error) {
        if (error == null) {
            return "unknown error";
        }
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return error.getClass().getSimpleName() + ": " + error.getMessage();
        }
        String body = response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
        return "status " + response.statusCode + ": " + body;
    }
}
