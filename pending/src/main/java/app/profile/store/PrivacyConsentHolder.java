package app.profile.store;

import hg.e_2;

public final class PrivacyConsentHolder {

    public final PrivacyStore privacyRepository;

    public PrivacyConsentHolder(PrivacyStore privacyRepository) {
        e_2.f(privacyRepository, "privacyRepository");
        this.privacyRepository = privacyRepository;
    }
}
