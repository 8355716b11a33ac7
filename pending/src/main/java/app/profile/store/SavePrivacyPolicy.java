/*
 * Copies a privacy policy carried in the pending profile into the privacy store. save() reads the
 * pending profile's privacy entry. Only when that entry is a map with a policy key does it
 * round-trip the map through Gson into UserProfile.Privacy, choose a data collection policy, and
 * write a new Privacy back.
 */
package app.profile.store;

import com.ironsource.aura.profiler.api.user_profile.UserProfile;
import com.ironsource.aura.profiler.host.internal.JsonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class SavePrivacyPolicy {

    public final ProfileDataSource pendingProfileRepository;
    public final PrivacyStore privacyDataSource;

    public SavePrivacyPolicy(ProfileDataSource pendingProfileRepository, PrivacyStore privacyDataSource) {
        Intrinsics.checkNotNullParameter(pendingProfileRepository, "pendingProfileRepository");
        Intrinsics.checkNotNullParameter(privacyDataSource, "privacyDataSource");
        this.pendingProfileRepository = pendingProfileRepository;
        this.privacyDataSource = privacyDataSource;
    }

    public final void save() {
        Object parsed;
        ProfileSourceResult profileResult = this.pendingProfileRepository.readProfile();
        Object privacyValue = profileResult.profile.get("privacy");
        // A missing or non-map privacy entry, or one without a policy key, leaves the privacy
        // store untouched.
        if (!(privacyValue instanceof Map)) {
            privacyValue = null;
        }
        Map privacySource = (Map) privacyValue;
        if (privacySource != null) {
            Map<String, Object> privacyMap = privacySource;
            if (privacyMap.containsKey("policy")) {
                UserProfile.Privacy currentPrivacy = this.privacyDataSource.getPrivacy();
                xf.c_2 gson = JsonUtils.INSTANCE;
                String json = JsonUtils.getGson().i(privacyMap);
                Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(this)");
                // The map is written to JSON and parsed back so Gson builds a typed
                // UserProfile.Privacy. A parameterized token type is passed to Gson directly;
                // otherwise the plain class is used and the result is cast.
                Type type = new PrivacyTypeToken().getType();
                if (type instanceof ParameterizedType) {
                    parsed = JsonUtils.INSTANCE.getGson().fromJson(json, type);
                } else {
                    Object parsedObject = JsonUtils.INSTANCE.getGson().fromJson(json, UserProfile.Privacy.class);
                    parsed = x.c_2.X(UserProfile.Privacy.class).cast(parsedObject);
                }
                UserProfile.Privacy privacyParsed = (UserProfile.Privacy) parsed;
                // The data collection policy is looked up by the parsed policy's key in the
                // store's policy map. Example: a key found in that map selects its entry, while an
                // unknown key keeps the policy of currentPrivacy, read before parsing.
                UserProfile.Privacy.DataCollectionPolicy parsedDataCollectionPolicy = this.privacyDataSource.getPrivacyPolicies().get(privacyParsed.getPolicy().getKey());
                if (parsedDataCollectionPolicy == null) {
                    parsedDataCollectionPolicy = currentPrivacy.getDataCollectionPolicy();
                }
                this.privacyDataSource.setPrivacy(new UserProfile.Privacy(privacyParsed.getPolicy(), parsedDataCollectionPolicy));
            }
        }
    }
}
