/*
 * Gson type token for UpdateProfileResponse, used to choose how a profile response body is parsed.
 */
package app.profile.store;

public final class ProfileTypeToken extends com.google.gson.reflect.TypeToken<UpdateProfileResponse> {
}
