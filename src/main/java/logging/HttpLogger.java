package logging;

import okhttp3.logging.HttpLoggingInterceptor;

/** Hands OkHttp's request/response log lines to the logging facade. */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Logger.log(message);
    }
}
