package ads.params;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import aj.b_2;
import hg.e_2;
import yf.i_2;
import yf.k_2;

public final class CompositeKeyValueProvider implements KeyValuesProvider {

    public final List<KeyValuesProvider> providers;

    public CompositeKeyValueProvider(List<? extends KeyValuesProvider> providers) {
        this.providers = (List<KeyValuesProvider>) providers;
    }

    @Override
    public Map<String, String> getKeyValues() {
        List<Map<String, String>> maps = new ArrayList<>(i_2.Y(providers, 10));
        for (KeyValuesProvider provider : providers) {
            maps.add(provider.getKeyValues());
        }
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        for (Map<String, String> map : maps) {
            k_2.b0(entries, map.entrySet());
        }
        int capacity = b_2.l(i_2.Y(entries, 10));
        Map<String, String> keyValues = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, String> entry : entries) {
            keyValues.put(entry.getKey(), entry.getValue());
        }
        fk.a_2.c.g(e_2.l("GAM ads key values: ", keyValues), new Object[0]);
        return keyValues;
    }
}
