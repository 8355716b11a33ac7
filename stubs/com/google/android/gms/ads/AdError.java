/* Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run and reports each call to the log; no ads are served. Only the members called. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
