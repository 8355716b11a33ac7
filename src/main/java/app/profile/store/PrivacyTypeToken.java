package app.profile.store;

import com.ironsource.aura.profiler.api.user_profile.UserProfile;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for UserProfile.Privacy, which SavePrivacyPolicy uses when parsing JSON.
 */
public final class PrivacyTypeToken extends TypeToken<UserProfile.Privacy> {
}
