/*
 * AuthFailureError subtype that only passes a message through to Volley's base class.
 */
package com.ironsource.aura.infra;

import com.android.volley.AuthFailureError;

public class ConnectionNotAllowedException extends AuthFailureError {
    public ConnectionNotAllowedException(String message) {
        super(message);
    }
}
