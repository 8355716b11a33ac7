/*
 * Checked exception that carries only a detail message, with no cause.
 */
package com.ironsource.aura.sdk.api;

public class ApiDisabledException extends Exception {

    public ApiDisabledException(String detailMessage) {
        super(detailMessage);
    }
}
