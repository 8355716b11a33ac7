package ads;

import aura.config.ConfigProvider;

import hg.Intrinsics;

public final class ConfigHolder {
    public final ConfigProvider configProvider;

    public ConfigHolder(ConfigProvider configProvider) {
        Intrinsics.e(configProvider, "configProvider");
        this.configProvider = configProvider;
    }
}
