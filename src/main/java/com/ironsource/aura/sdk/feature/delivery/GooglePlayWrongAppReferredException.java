/*
 * Subtype of the web URL exception that passes the input and reason straight through.
 */
package com.ironsource.aura.sdk.feature.delivery;

public class GooglePlayWrongAppReferredException extends GooglePlayWebUrlException {
    public GooglePlayWrongAppReferredException(String input, String reason) {
        super(input, reason);
    }
}
