/*
 * Supplies six key-value pairs describing the client: the OS release and device model from
 * android.os.Build, an A/B test id read from the injected config, and three fixed strings.
 */
package ads.params;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import aura.config.ConfigProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ClientInfoProvider implements KeyValuesProvider {

    public final ConfigProvider configProvider;

    public ClientInfoProvider(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public Map<String, String> getKeyValues() {
        Pair[] pairs = new Pair[6];
        pairs[0] = new Pair<>("operating_system_ver", Build.VERSION.RELEASE);
        pairs[1] = new Pair<>("device_model", Build.MODEL);
        // Read from the config on every call rather than once in the constructor.
        pairs[2] = new Pair<>("ABTG", configProvider.config.getAbTestId());
        pairs[3] = new Pair<>("client_version_code", "10302000");
        pairs[4] = new Pair<>("client_version_name", "1.3.2.0.0");
        pairs[5] = new Pair<>("customer", "news_room");
        // mapCapacity turns the count of 6 into a capacity that holds all six entries without
        // resizing, and the linked map keeps the pairs in array order.
        LinkedHashMap<String, String> keyValues = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        MapsKt.putAll(keyValues, pairs);
        return keyValues;
    }
}
