package app.profile.store;

import hg.e_2;

public final class ProfileRepositories {
    public final DataStore approvedProfileRepository;
    public final PrivacyStore privacyRepository;
    public final ProfileDataSource pendingProfileRepository;
    public final ProfileUpdater profileRemoteDataSource;
    public final ProfileProducer profileProducer;
    public final HostAppProvider hostAppInfoProducer;

    public ProfileRepositories(DataStore approvedProfileRepository, ProfileDataSource pendingProfileRepository, ProfileProducer profileProducer, ProfileUpdater profileRemoteDataSource, HostAppProvider hostAppInfoProducer, PrivacyStore privacyRepository) {
        e_2.f(approvedProfileRepository, "approvedProfileRepository");
        e_2.f(pendingProfileRepository, "pendingProfileRepository");
        e_2.f(profileProducer, "profileProducer");
        e_2.f(profileRemoteDataSource, "profileRemoteDataSource");
        e_2.f(hostAppInfoProducer, "hostAppInfoProducer");
        e_2.f(privacyRepository, "privacyRepository");
        this.approvedProfileRepository = approvedProfileRepository;
        this.pendingProfileRepository = pendingProfileRepository;
        this.profileProducer = profileProducer;
        this.profileRemoteDataSource = profileRemoteDataSource;
        this.hostAppInfoProducer = hostAppInfoProducer;
        this.privacyRepository = privacyRepository;
    }
}
