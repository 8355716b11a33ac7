package app.profile.store;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the privacy store that ProfileSyncer reads to get the data collection policy when it
 * filters the outgoing profile.
 */
public final class PrivacyConsentHolder {

    public final PrivacyStore privacyRepository;

    public PrivacyConsentHolder(PrivacyStore privacyRepository) {
        Intrinsics.checkNotNullParameter(privacyRepository, "privacyRepository");
        this.privacyRepository = privacyRepository;
    }
}
