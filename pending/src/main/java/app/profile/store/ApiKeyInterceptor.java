package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ApiKeyInterceptor implements aj.r_2 {
    public static final ApiKeyInterceptor INSTANCE = new ApiKeyInterceptor();

    // Rebuilds the request with the API key header added.
    @Override
    public final aj.z_2 a(aj.r_2.a_2 chain) {
        fj.f_2 realChain = (fj.f_2) chain;
        aj.v_2 request = realChain.f;
        Objects.requireNonNull(request);
        new LinkedHashMap();
        aj.q url = request.b;
        String method = request.c;
        aj.y body = request.e;
        Map tags = request.f.isEmpty() ? new LinkedHashMap() : kotlin.collections.a_2.D(request.f);
        aj.p_2.a_2 headers = request.d.f();
        headers.a("x-api-key", "YOUR_API_KEY");
        if (url != null) {
            aj.p_2 builtHeaders = headers.c();
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = kotlin.collections.a_2.w();
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                Intrinsics.checkNotNullExpressionValue(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            return realChain.c(new aj.v_2(url, method, builtHeaders, body, immutableTags));
        }
        throw new IllegalStateException("url == null".toString());
    }
}
