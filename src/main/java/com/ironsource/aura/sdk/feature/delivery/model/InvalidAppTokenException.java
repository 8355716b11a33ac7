/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.ironsource.aura.sdk.feature.delivery.model;

public class InvalidAppTokenException extends RuntimeException {

    public InvalidAppTokenException() {
    }

    public InvalidAppTokenException(String message) {
        super(message);
    }

    public InvalidAppTokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidAppTokenException(Throwable cause) {
        super(cause);
    }
}
