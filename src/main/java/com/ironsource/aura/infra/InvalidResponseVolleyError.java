package com.ironsource.aura.infra;

import com.android.volley.VolleyError;

/**
 * A volley error for a response that is invalid.
 */
public class InvalidResponseVolleyError extends VolleyError {

    public InvalidResponseVolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }
}
