/*
 * Checked exception for delivery failures; each of its four constructors passes the message and
 * cause straight to Exception.
 */
package com.ironsource.aura.sdk.feature.delivery;

public class DeliveryException extends Exception {
    public DeliveryException() {
        super();
    }

    public DeliveryException(String message) {
        super(message);
    }

    public DeliveryException(Throwable cause) {
        super(cause);
    }

    public DeliveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
