/*
 * Checked exception that wraps a cause for an invalid APK signature.
 */
package com.ironsource.aura.services.installer;

public class InvalidApkSignatureException extends Exception {
    public InvalidApkSignatureException(Throwable cause) {
        super(cause);
    }
}
