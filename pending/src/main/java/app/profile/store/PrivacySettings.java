/*
 * Exposes the privacy setting and the per-key data collection policies held by a
 * PrivacyPreferences, reading and writing them through its delegated properties. Slot 0 of
 * delegatedProperties goes with privacy and slot 1 with privacyPolicies. Setting the policies also
 * rewrites the stored privacy so that its collection policy matches the new map.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import com.ironsource.aura.profiler.api.user_profile.UserProfile;

import java.util.Map;

public final class PrivacySettings implements PrivacyStore {
    public final PrivacyStorage storage;

    public PrivacySettings(PrivacyStorage storage) {
        this.storage = storage;
    }

    @Override
    public UserProfile.Privacy getPrivacy() {
        // The storage must be a PrivacyPreferences; any other PrivacyStorage makes this cast throw
        // ClassCastException.
        PrivacyPreferences preferences = (PrivacyPreferences) this.storage;
        return (UserProfile.Privacy) preferences.privacy.getValue(preferences, PrivacyPreferences.delegatedProperties[0]);
    }

    @Override
    public void setPrivacy(UserProfile.Privacy privacy) {
        PrivacyPreferences preferences = (PrivacyPreferences) this.storage;
        preferences.privacy.setValue(preferences, PrivacyPreferences.delegatedProperties[0], privacy);
    }

    @Override
    public void setPrivacyPolicies(Map<String, UserProfile.Privacy.DataCollectionPolicy> privacyPolices) {
        Intrinsics.checkNotNullParameter(privacyPolices, "privacyPolices");
        PrivacyPreferences preferences = (PrivacyPreferences) this.storage;
        ng.k_2[] properties = PrivacyPreferences.delegatedProperties;
        preferences.privacyPolicies.setValue(preferences, properties[1], privacyPolices);
        // Read after the policies are stored; the current privacy supplies the key for the lookup
        // below.
        UserProfile.Privacy privacy = (UserProfile.Privacy) preferences.privacy.getValue(preferences, properties[0]);
        UserProfile.Privacy.DataCollectionPolicy dataCollectionPolicy = privacyPolices.get(privacy.getPolicy().a());
        // A missing entry for the key, for example with an empty map, falls back to the DEFAULT
        // policy rather than keeping the old one.
        if (dataCollectionPolicy == null) {
            dataCollectionPolicy = UserProfile.Privacy.DataCollectionPolicy.Companion.getDEFAULT();
        }
        // Only the collection policy changes; getPolicy() is carried over as it is.
        preferences.privacy.setValue(preferences, properties[0],
                new UserProfile.Privacy(privacy.getPolicy(), dataCollectionPolicy));
    }

    @Override
    public Map<String, UserProfile.Privacy.DataCollectionPolicy> getPrivacyPolicies() {
        PrivacyPreferences preferences = (PrivacyPreferences) this.storage;
        return (Map) preferences.privacyPolicies.getValue(preferences, PrivacyPreferences.delegatedProperties[1]);
    }
}
