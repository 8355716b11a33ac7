/*
 * Builds GAM ad requests whose custom targeting comes from the provider's current key-value map,
 * read again on each createRequest call.
 */
package ads2;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class KeyValueAdRequestFactory implements AdRequestFactory {

    public final ads.params.KeyValuesProvider keyValuesProvider;

    public KeyValueAdRequestFactory(ads.params.KeyValuesProvider adsKeyValuesProvider) {
        Intrinsics.checkNotNullParameter(adsKeyValuesProvider, "adsKeyValuesProvider");
        keyValuesProvider = adsKeyValuesProvider;
    }

    @Override
    public AdManagerAdRequest.Builder createRequest() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // An empty map gives a request with no custom targeting; entries are added in the map's
        // iteration order.
        for (Map.Entry<String, String> entry : keyValuesProvider.getKeyValues().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.addCustomTargeting(key, value);
        }
        return builder;
    }
}
