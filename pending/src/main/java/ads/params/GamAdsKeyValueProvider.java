package ads.params;

import java.util.LinkedHashMap;
import java.util.Map;

import aura.config.ConfigProvider;
import hg.e_2;

public final class GamAdsKeyValueProvider implements KeyValuesProvider {

    public final ConfigProvider configProvider;

    public GamAdsKeyValueProvider(ConfigProvider configProvider) {
        e_2.e(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public Map<String, String> getKeyValues() {
        final Map<String, String> keyValues = new LinkedHashMap<>();
        for (Map.Entry<String, String> keyValue : configProvider.config.getGamAdsKeyValues().entrySet()) {
            keyValues.put(keyValue.getKey(), keyValue.getValue());
        }
        return keyValues;
    }
}
