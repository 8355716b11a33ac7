package app.profile.store;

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
        hg.e_2.f(profilerNetwork, "profilerNetwork");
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
            aj.z_2 response = this.network.postJson(JsonUtils.toJson(payload));
            aj.b0_2 body = response.g;
            if (!response.d()) {
                String message = response.c;
                hg.e_2.b(message, "response.message()");
                RuntimeException exception = new HostProfilerException(message);
                d8.a_2.e(exception.getMessage());
                Objects.requireNonNull(ProfilerResult.Companion);
                return new ProfilerResult.Error(exception);
            }
            if (body != null) {
                String json = body.s();
                if (json != null) {
                    Type type = new ProfileTypeToken().getType();
                    Object value;
                    if (type instanceof ParameterizedType) {
                        value = JsonUtils.getGson().d(json, type);
                    } else {
                        Object raw = JsonUtils.getGson().d(json, UpdateProfileResponse.class);
                        value = x.c_2.X(UpdateProfileResponse.class).cast(raw);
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
                d8.a_2.e(exception.getMessage());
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
