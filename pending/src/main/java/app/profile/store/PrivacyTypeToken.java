package app.profile.store;

import com.ironsource.aura.profiler.api.user_profile.UserProfile;

import x9.a_2;

public final class PrivacyTypeToken extends a_2<UserProfile.Privacy> {
}
