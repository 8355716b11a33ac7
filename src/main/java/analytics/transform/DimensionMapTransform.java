/*
 * Contract for turning a map of named dimensions into a new map.
 */
package analytics.transform;

import com.ironsource.aura.analytics.Dimension;

import java.util.Map;

public interface DimensionMapTransform {
    Map<String, Dimension<?>> transform(Map<String, ? extends Dimension<?>> input);
}
