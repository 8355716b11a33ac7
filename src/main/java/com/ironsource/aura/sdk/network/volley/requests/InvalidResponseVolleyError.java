/*
 * Message-only Volley error thrown when a processed response has no apps.
 */
package com.ironsource.aura.sdk.network.volley.requests;

import com.android.volley.VolleyError;

public class InvalidResponseVolleyError extends VolleyError {
  public InvalidResponseVolleyError(String message) {
    super(message);
  }
}
