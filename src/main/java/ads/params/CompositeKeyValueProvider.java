/*
 * Merges the maps of several key-value providers into one insertion-ordered map and logs the
 * merged result at debug level through Timber. Providers are queried in list order, each once per
 * call.
 */
package ads.params;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class CompositeKeyValueProvider implements KeyValuesProvider {

    public final List<KeyValuesProvider> providers;

    public CompositeKeyValueProvider(List<? extends KeyValuesProvider> providers) {
        // The given list is stored by reference, not copied; the unchecked cast only widens the
        // element type.
        this.providers = (List<KeyValuesProvider>) providers;
    }

    @Override
    public Map<String, String> getKeyValues() {
        List<Map<String, String>> maps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(providers, 10));
        for (KeyValuesProvider provider : providers) {
            maps.add(provider.getKeyValues());
        }
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        for (Map<String, String> map : maps) {
            CollectionsKt.addAll(entries, map.entrySet());
        }
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Capacity is sized from the total entry count, duplicates included, with a floor of 16,
        // so an empty provider list still gets a default-sized map.
        Map<String, String> keyValues = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, String> entry : entries) {
            // When two providers share a key, the later provider's value wins, but the key keeps
            // the position of its first insertion in the linked order.
            keyValues.put(entry.getKey(), entry.getValue());
        }
        Timber.d(Intrinsics.stringPlus("GAM ads key values: ", keyValues), new Object[0]);
        return keyValues;
    }
}
