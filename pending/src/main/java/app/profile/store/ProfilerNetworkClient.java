package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import com.ironsource.aura.profiler.api.ProfilerResult;
import com.ironsource.aura.profiler.host.internal.HostProfilerException;
import com.ironsource.aura.profiler.host.internal.JsonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public final class ProfilerNetworkClient implements ProfileUpdater {
    public final ProfilerNetwork network;

    public ProfilerNetworkClient(ProfilerNetwork profilerNetwork) {
        Intrinsics.checkNotNullParameter(profilerNetwork, "profilerNetwork");
        this.network = profilerNetwork;
    }

    @Override
    public ProfilerResult<UpdateProfileResponse> updateProfile(Map<String, ? extends Object> profile) {
        UpdateProfileResponse parsed = null;
        Map payload = aa.b_2.e(profile, null, null, null, 7);
        try {
            // the request can fail with an IOException that is not declared
            if (false) {
                throw (IOException) null;
            }
            aj.z_2 response = this.network.postJson(JsonUtilsKt.toJson(payload));
            aj.b0_2 body = response.g;
            if (!response.d()) {
                String message = response.c;
                Intrinsics.checkNotNullExpressionValue(message, "response.message()");
                RuntimeException exception = new HostProfilerException(message);
                logging.Strings.error(exception.getMessage());
                Objects.requireNonNull(ProfilerResult.Companion);
                return new ProfilerResult.Error(exception);
            }
            if (body != null) {
                String json = body.s();
                if (json != null) {
                    Type type = new ProfileTypeToken().getType();
                    Object value;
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
