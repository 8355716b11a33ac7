/*
 * Checked exception that carries an optional message and cause for a failed settings load.
 */
package com.ironsource.aura.sdk.feature.settings;

public class LoadSettingsFailedException extends Exception {

    public LoadSettingsFailedException() {
    }

    public LoadSettingsFailedException(String message) {
        super(message);
    }

    public LoadSettingsFailedException(String message, Throwable cause) {
        super(message, cause);
    }

}
