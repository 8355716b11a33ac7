/*
 * Hooks the interest-topics repository into initialization: each initialize() call forwards to the
 * repository's clear(), and the constructor rejects a null repository.
 */
package app.interests;

import kotlin.jvm.internal.Intrinsics;

import aura.config.Initializable;

public final class InterestTopicsClearer implements Initializable {

    public final InterestTopicsRepository repository;

    public InterestTopicsClearer(InterestTopicsRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "interestsTopicsRepository");
        this.repository = repository;
    }

    @Override
    public void initialize() {
        this.repository.clear();
    }
}
