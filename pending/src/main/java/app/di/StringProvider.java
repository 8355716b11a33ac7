/*
 * Supplies the version string from the device utilities and refuses null. requireNonNull throws
 * NullPointerException with the shown message when the string is missing.
 */
package app.di;

import javax.inject.Provider;

import core.Services;

import java.util.Objects;

public final class StringProvider implements Provider {
    @Override
    public final Object get() {
        String version = Services.instance.deviceUtils.getVersionString();
        Objects.requireNonNull(version, "Cannot return null from a non-@Nullable @Provides method");
        return version;
    }
}
