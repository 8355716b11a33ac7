/*
 * Wraps a ConfigProvider that must be non-null; InterstitialAdManager receives it as its
 * adUnitProvider.
 */
package ads;

import aura.config.ConfigProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigHolder {
    public final ConfigProvider configProvider;

    public ConfigHolder(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }
}
