package app.onboarding;

import java.util.concurrent.TimeUnit;

import hg.e_2;
import app.interests.InterestTopicsRepository;

public final class InterestsTopicsHolder {
    public final Object dependency;

    public InterestsTopicsHolder(InterestTopicsRepository interestTopicsRepository) {
        e_2.e(interestTopicsRepository, "interestsTopicsRepository");
        this.dependency = interestTopicsRepository;
    }

    public InterestsTopicsHolder() {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        e_2.e(timeUnit, "timeUnit");
        this.dependency = new ej.g_2(dj.d_2.h, 5, 5L, timeUnit);
    }
}
