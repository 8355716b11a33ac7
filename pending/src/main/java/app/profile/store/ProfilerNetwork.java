package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import com.ironsource.aura.profiler.host.HostConfig;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ProfilerNetwork {

    public String remoteUrl;
    public final aj.u_2 httpClient;

    public ProfilerNetwork() {
        aj.u_2.a_2 builder = new aj.u_2.a_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.r = bj.c_2.b("timeout", 10L, timeUnit);
        builder.t = bj.c_2.b("timeout", 10L, timeUnit);
        builder.s = bj.c_2.b("timeout", 10L, timeUnit);
        builder.f = true;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(com.google.gson.internal.g_2.c);
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        Intrinsics.checkNotNullParameter(level, "level");
        httpLoggingInterceptor.b = level;
        builder.a(httpLoggingInterceptor);
        // registered after the logger so the API key header is not written to the log
        builder.a(ApiKeyInterceptor.INSTANCE);
        this.httpClient = new aj.u_2(builder);
        this.remoteUrl = HostConfig.DEFAULT.getProfilerRemoteUrl();
    }

    public final aj.z_2 postJson(String body) {
        aj.s_2.a_2 companion = aj.s_2.f;
        aj.s_2 mediaType = aj.s_2.a_2.b("application/json; charset=utf-8");
        Charset charset = qi.a_2.b;
        if (mediaType != null) {
            Pattern pattern = aj.s_2.d;
            Charset mediaCharset = mediaType.a(null);
            if (mediaCharset == null) {
                mediaType = aj.s_2.a_2.b(mediaType + "; charset=utf-8");
            } else {
                charset = mediaCharset;
            }
        }
        byte[] bytes = body.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        bj.c_2.c(bytes.length, 0, length);
        aj.x_2 requestBody = new aj.x_2(bytes, mediaType, length, 0);
        aj.v_2.a_2 builder = new aj.v_2.a_2();
        builder.f(this.remoteUrl);
        builder.c("POST", requestBody);
        aj.v_2 request = builder.a();
        ej.e_2 call = (ej.e_2) this.httpClient.b(request);
        if (!call.d.compareAndSet(false, true)) {
            throw new IllegalStateException("Already Executed".toString());
        }
        call.c.h();
        ij.h.a_2 platformCompanion = ij.h.c;
        call.e = ij.h.a.g("response.body().close()");
        Objects.requireNonNull(call.b);
        try {
            aj.l_2 dispatcher = call.p.a;
            Objects.requireNonNull(dispatcher);
            synchronized (dispatcher) {
                dispatcher.d.add(call);
            }
            aj.z_2 response = call.h();
            aj.l_2 finishedDispatcher = call.p.a;
            Objects.requireNonNull(finishedDispatcher);
            finishedDispatcher.a(finishedDispatcher.d, call);
            return response;
        } catch (Throwable throwable) {
            aj.l_2 failedDispatcher = call.p.a;
            Objects.requireNonNull(failedDispatcher);
            failedDispatcher.a(failedDispatcher.d, call);
            throw throwable;
        }
    }
}
