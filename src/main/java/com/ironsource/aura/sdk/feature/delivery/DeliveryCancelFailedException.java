/*
 * The checked exception thrown by AuraDelivery.cancel when no delivery row exists or the row's
 * status cannot be cancelled. Its constructors only forward the message and cause to Exception.
 */
package com.ironsource.aura.sdk.feature.delivery;

/**
 * Exception to be thrown when canceling {@link AuraDelivery#cancel(String)} fails
 */
public class DeliveryCancelFailedException extends Exception {

    public DeliveryCancelFailedException() {
    }

    public DeliveryCancelFailedException(String message) {
        super(message);
    }

    public DeliveryCancelFailedException(Throwable cause) {
        super(cause);
    }

    public DeliveryCancelFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
