/*
 * Holds one configured OkHttpClient and posts JSON strings synchronously to remoteUrl. Each
 * request passes a logging interceptor and then ApiKeyInterceptor. Each connect, read or write
 * phase times out after 10 seconds.
 */
package app.profile.store;

import com.ironsource.aura.profiler.host.HostConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ProfilerNetwork {

    /**
     * Public and mutable; postJson reads it on every call, so a change takes effect on the next
     * post. It starts as the profiler URL of the DEFAULT host config.
     */
    public String remoteUrl;
    public final OkHttpClient httpClient;

    public ProfilerNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit);
        builder.readTimeout(10L, timeUnit);
        builder.writeTimeout(10L, timeUnit);
        builder.retryOnConnectionFailure(true);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        // BASIC logs only the request and response lines, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(httpLoggingInterceptor);
        // registered after the logger so the API key header is not written to the log
        builder.addInterceptor(ApiKeyInterceptor.INSTANCE);
        this.httpClient = builder.build();
        this.remoteUrl = HostConfig.Companion.getDEFAULT().getProfilerRemoteUrl();
    }

    public final Response postJson(String body) throws IOException {
        RequestBody requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder().url(this.remoteUrl).post(requestBody).build();
        // Blocks the calling thread until the response arrives; the caller owns the Response and
        // must close it or its body.
        return this.httpClient.newCall(request).execute();
    }
}
