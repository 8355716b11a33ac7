/*
 * Bundles the collaborators a ProfileSyncer sync uses: the approved profile store, the pending
 * profile source, the profile producer, the remote updater, the host app provider and a privacy
 * store. The fields are public and final, so the syncer reaches each one directly and the set
 * cannot change after construction.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileRepositories {
    public final DataStore approvedProfileRepository;
    public final PrivacyStore privacyRepository;
    public final ProfileDataSource pendingProfileRepository;
    public final ProfileUpdater profileRemoteDataSource;
    public final ProfileProducer profileProducer;
    public final HostAppProvider hostAppInfoProducer;

    /**
     * The parameter order differs from the field order, so arguments must be passed in this order.
     * Each argument is null-checked, so a missing collaborator fails at construction instead of
     * partway through a sync.
     */
    public ProfileRepositories(DataStore approvedProfileRepository, ProfileDataSource pendingProfileRepository, ProfileProducer profileProducer, ProfileUpdater profileRemoteDataSource, HostAppProvider hostAppInfoProducer, PrivacyStore privacyRepository) {
        Intrinsics.checkNotNullParameter(approvedProfileRepository, "approvedProfileRepository");
        Intrinsics.checkNotNullParameter(pendingProfileRepository, "pendingProfileRepository");
        Intrinsics.checkNotNullParameter(profileProducer, "profileProducer");
        Intrinsics.checkNotNullParameter(profileRemoteDataSource, "profileRemoteDataSource");
        Intrinsics.checkNotNullParameter(hostAppInfoProducer, "hostAppInfoProducer");
        Intrinsics.checkNotNullParameter(privacyRepository, "privacyRepository");
        this.approvedProfileRepository = approvedProfileRepository;
        this.pendingProfileRepository = pendingProfileRepository;
        this.profileProducer = profileProducer;
        this.profileRemoteDataSource = profileRemoteDataSource;
        this.hostAppInfoProducer = hostAppInfoProducer;
        this.privacyRepository = privacyRepository;
    }
}
