/*
 * Copies the key-value map held in the injected config into a fresh LinkedHashMap on each call.
 */
package ads.params;

import java.util.LinkedHashMap;
import java.util.Map;

import aura.config.ConfigProvider;
import kotlin.jvm.internal.Intrinsics;

public final class GamAdsKeyValueProvider implements KeyValuesProvider {

    public final ConfigProvider configProvider;

    public GamAdsKeyValueProvider(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public Map<String, String> getKeyValues() {
        // A new map per call, so callers can change the result without touching the config's map;
        // order follows the config map's iteration order.
        final Map<String, String> keyValues = new LinkedHashMap<>();
        for (Map.Entry<String, String> keyValue : configProvider.config.getGamAdsKeyValues().entrySet()) {
            keyValues.put(keyValue.getKey(), keyValue.getValue());
        }
        return keyValues;
    }
}
