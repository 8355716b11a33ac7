package app.interests;

import hg.e_2;

import aura.config.Initializable;

public final class InterestTopicsClearer implements Initializable {

    public final InterestTopicsRepository repository;

    public InterestTopicsClearer(InterestTopicsRepository repository) {
        e_2.e(repository, "interestsTopicsRepository");
        this.repository = repository;
    }

    @Override
    public void initialize() {
        this.repository.clear();
    }
}
