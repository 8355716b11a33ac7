/*
 * URISyntaxException subtype for a rejected web URL, keeping the input and reason.
 */
package com.ironsource.aura.sdk.feature.delivery;

import java.net.URISyntaxException;

public class GooglePlayWebUrlException extends URISyntaxException {

    public GooglePlayWebUrlException(String input, String reason) {
        super(input, reason);
    }
}
