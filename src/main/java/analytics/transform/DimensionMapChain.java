/*
 * Applies a list of per-key dimension transforms, in list order, to a copy of a dimension map and
 * returns a read-only map; the input map is left unchanged.
 */
package analytics.transform;

import com.ironsource.aura.analytics.Dimension;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class DimensionMapChain implements DimensionMapTransform {
    public final List<DimensionTransform> transforms;

    public DimensionMapChain(List<? extends DimensionTransform> list) {
        this.transforms = (List<DimensionTransform>) list;
    }

    @Override
    public Map<String, Dimension<?>> transform(Map<String, ? extends Dimension<?>> map) {
        Map dimensionsMap = MapsKt.toMutableMap(map);
        for (DimensionTransform dimensionTransform : this.transforms) {
            String key = dimensionTransform.getKey();
            Dimension dimension = (Dimension) dimensionsMap.get(key);
            // Keys absent from the map are skipped; if two transforms share a key, the second
            // receives the first one's output.
            if (dimension == null) continue;
            dimensionsMap.put(key, dimensionTransform.transform(dimension));
        }
        return MapsKt.toMap(dimensionsMap);
    }
}
