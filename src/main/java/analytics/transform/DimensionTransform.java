/*
 * Rewrites a single dimension; getKey names the map entry it targets.
 */
package analytics.transform;

import com.ironsource.aura.analytics.Dimension;

public interface DimensionTransform {
    String getKey();

    Dimension<?> transform(Dimension<?> dimension);
}
