/*
 * Sends a profile map as JSON through ProfilerNetwork and wraps the outcome in a ProfilerResult
 * instead of throwing. A successful HTTP status with a body that Gson parses to an
 * UpdateProfileResponse gives Success. A failing status, a missing or empty body, or any caught
 * exception gives Error carrying the cause. Failure messages go to logging.Strings.error, and
 * caught exceptions also print their stack trace.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import com.ironsource.aura.profiler.api.ProfilerResult;
import com.ironsource.aura.profiler.host.internal.HostProfilerException;
import com.ironsource.aura.profiler.host.internal.JsonUtils;
import com.ironsource.aura.profiler.host.internal.JsonUtilsKt;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProfilerNetworkClient implements ProfileUpdater {
    public final ProfilerNetwork network;

    public ProfilerNetworkClient(ProfilerNetwork profilerNetwork) {
        Intrinsics.checkNotNullParameter(profilerNetwork, "profilerNetwork");
        this.network = profilerNetwork;
    }

    @Override
    public ProfilerResult<UpdateProfileResponse> updateProfile(Map<String, ? extends Object> profile) {
        UpdateProfileResponse parsed = null;
        // Copying into a LinkedHashMap keeps the input map's iteration order for serialisation.
        Map payload = new LinkedHashMap<>(profile);
        try {
            Response response = this.network.postJson(JsonUtilsKt.toJson(payload));
            ResponseBody body = response.body();
            // On a non-2xx status the body is closed unread and the HTTP reason phrase becomes the
            // error message; for example, status 500 with reason Internal Server Error yields an
            // Error with that text.
            if (!response.isSuccessful()) {
                String message = response.message();
                Intrinsics.checkNotNullExpressionValue(message, "response.message()");
                if (body != null) body.close();
                RuntimeException exception = new HostProfilerException(message);
                logging.Strings.error(exception.getMessage());
                Objects.requireNonNull(ProfilerResult.Companion);
                return new ProfilerResult.Error(exception);
            }
            if (body != null) {
                // string() reads the whole body and closes it, so the success path needs no
                // explicit close.
                String json = body.string();
                if (json != null) {
                    Type type = new ProfileTypeToken().getType();
                    Object value;
                    // A ParameterizedType is parsed by its Type; anything else is parsed by the
                    // class and then cast.
                    if (type instanceof ParameterizedType) {
                        value = JsonUtils.INSTANCE.getGson().fromJson(json, type);
                    } else {
                        Object raw = JsonUtils.INSTANCE.getGson().fromJson(json, UpdateProfileResponse.class);
                        value = UpdateProfileResponse.class.cast(raw);
                    }
                    parsed = (UpdateProfileResponse) value;
                }
            }
            ProfilerResult result;
            // parsed stays null when the body is missing or when Gson yields null, as it does for
            // an empty string, so both cases report an empty body.
            if (parsed != null) {
                Objects.requireNonNull(ProfilerResult.Companion);
                result = new ProfilerResult.Success<>(parsed);
            } else {
                RuntimeException exception = new HostProfilerException("Error - empty body");
                logging.Strings.error(exception.getMessage());
                Objects.requireNonNull(ProfilerResult.Companion);
                result = new ProfilerResult.Error(exception);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            Objects.requireNonNull(ProfilerResult.Companion);
            return new ProfilerResult.Error(e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Objects.requireNonNull(ProfilerResult.Companion);
            return new ProfilerResult.Error(e);
        } catch (Exception e) {
            e.printStackTrace();
            Objects.requireNonNull(ProfilerResult.Companion);
            return new ProfilerResult.Error(e);
        }
    }
}
