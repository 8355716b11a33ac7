/*
 * Adds an x-api-key header to every outgoing OkHttp request through one shared, stateless
 * instance.
 */
package app.profile.store;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiKeyInterceptor implements Interceptor {
    public static final ApiKeyInterceptor INSTANCE = new ApiKeyInterceptor();

    // Rebuilds the request with the API key header added.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a request that already carries x-api-key ends
        // up with two values.
        return chain.proceed(request.newBuilder().addHeader("x-api-key", "YOUR_API_KEY").build());
    }
}
