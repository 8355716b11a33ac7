/*
 * Contract for reading and writing the current privacy setting and the map of data collection
 * policies keyed by string.
 */
package app.profile.store;

import com.ironsource.aura.profiler.api.user_profile.UserProfile;

import java.util.Map;

public interface PrivacyStore {
    Map<String, UserProfile.Privacy.DataCollectionPolicy> getPrivacyPolicies();

    UserProfile.Privacy getPrivacy();

    void setPrivacyPolicies(Map<String, UserProfile.Privacy.DataCollectionPolicy> map);

    void setPrivacy(UserProfile.Privacy privacy);
}
