/*
 * Contract for starting ad setup and exposing the store for the restricted-data-processing flag.
 */
package ads;

public interface AdsInitializer {
    RestrictedDataStore getRestrictedDataStore();

    void initialize();
}
