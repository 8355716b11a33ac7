/*
 * Contract for sources of string key-value pairs that can be merged together.
 */
package ads.params;

import java.util.Map;

public interface KeyValuesProvider {
    Map<String, String> getKeyValues();
}
