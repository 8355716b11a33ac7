package app.profile.store;

public final class ProfileTypeToken extends x9.a_2<UpdateProfileResponse> {
}
