/*
 * Checked exception that wraps a cause for a failed package installation.
 */
package com.ironsource.aura.services.installer.installers;

public class PackageInstallationException extends Exception {
    public PackageInstallationException(Throwable cause) {
        super(cause);
    }
}
