/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.ads;

/** The legacy ad request: its error codes and the genders a request may name. */
public final class AdRequest {
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }

    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }
}
