/*
 * Contract for recording A/B tests and reading back the set of recorded keys.
 */
package app.abtest;

import java.util.Set;

public interface AbTestHistoryStore {
    void recordTest(AbTestKey abTest);

    Set<AbTestKey> getTestHistory();

}
