/*
 * Marker interface with no members; PrivacySettings casts it to PrivacyPreferences to reach the
 * stored values.
 */
package app.profile.store;

public interface PrivacyStorage {
}
