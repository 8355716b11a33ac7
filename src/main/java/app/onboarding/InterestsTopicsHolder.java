/*
 * Holds one dependency chosen by the constructor used: either the given interest topics repository
 * or, with no argument, a new OkHttp connection pool on the shared task runner that keeps up to 5
 * idle connections for 5 minutes.
 */
package app.onboarding;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import app.interests.InterestTopicsRepository;

public final class InterestsTopicsHolder {
    public final Object dependency;

    public InterestsTopicsHolder(InterestTopicsRepository interestTopicsRepository) {
        Intrinsics.checkNotNullParameter(interestTopicsRepository, "interestsTopicsRepository");
        this.dependency = interestTopicsRepository;
    }

    public InterestsTopicsHolder() {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.dependency = new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, timeUnit);
    }
}
