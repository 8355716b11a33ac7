/*
 * Contract for recording whether restricted data processing is enabled.
 */
package ads;

public interface RestrictedDataStore {
    void setRestrictedDataProcessing(boolean enabled);
}
