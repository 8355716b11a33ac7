/*
 * Runs one profile sync and returns the remote result. It first lets SavePrivacyPolicy store any
 * policy carried in the pending profile. It then builds a profile from the pending data, the
 * current identity and host app info, and resolves it against the approved data with
 * TopicResolver. Categories the stored data collection policy disallows are stripped before the
 * rest is sent through the remote data source. Only a Success result writes local state: the sent
 * map becomes the approved data and the pending updates are deleted.
 */
package app.profile.store;

import com.ironsource.aura.profiler.api.ProfilerResult;
import com.ironsource.aura.profiler.api.user_profile.UserProfile;

import identity.Identity;
import diff.TopicResolver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.a_2;
import logging.Strings;

import java.util.Map;

public final class ProfileSyncer implements ResultProvider {
    public final SavePrivacyPolicy saveExtractedPrivacyPolicy;
    public final ProfileRepositories synchronizerService;
    public final PrivacyConsentHolder filterConsentedData;

    public ProfileSyncer(SavePrivacyPolicy saveExtractedPrivacyPolicy, ProfileRepositories synchronzierService, PrivacyConsentHolder filterConsentedData) {
        Intrinsics.checkNotNullParameter(saveExtractedPrivacyPolicy, "saveExtractedPrivacyPolicy");
        Intrinsics.checkNotNullParameter(synchronzierService, "synchronzierService");
        Intrinsics.checkNotNullParameter(filterConsentedData, "filterConsentedData");
        this.saveExtractedPrivacyPolicy = saveExtractedPrivacyPolicy;
        this.synchronizerService = synchronzierService;
        this.filterConsentedData = filterConsentedData;
    }

    @Override
    public ProfilerResult<Object> getResult() {
        Strings.logInfo("Syncing user profile...");
        // This must run before the data collection policy is read below: when both holders share
        // one privacy store, a policy that arrived in the pending profile already applies to this
        // sync.
        this.saveExtractedPrivacyPolicy.save();
        ProfileSourceResult pendingProfileResult = this.synchronizerService.pendingProfileRepository.readProfile();
        ProfileRepositories profileRepositories = this.synchronizerService;
        Map<String, Object> profile = pendingProfileResult.profile;
        UserProfile.Identity identity = Identity.getIdentity();
        // A null identity aborts the sync with UninitializedPropertyAccessException before
        // anything is built or sent.
        if (identity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("identity");
            throw null;
        }
        // The map returned by TopicResolver.resolve, not the raw produced profile, is what gets
        // filtered and sent.
        Map<String, Object> feedDataMap = TopicResolver.resolve(
                profileRepositories.profileProducer.buildProfile(profile, identity, profileRepositories.hostAppInfoProducer.getHostApp()),
                profileRepositories.approvedProfileRepository.getData());
        PrivacyConsentHolder privacyConsentHolder = this.filterConsentedData;
        Map profileData = (Map) feedDataMap;
        UserProfile.Privacy privacyObject = privacyConsentHolder.privacyRepository.getPrivacy();
        Map profileFilteredData = a_2.D(profileData);
        UserProfile.Privacy.DataCollectionPolicy policy = privacyObject.getDataCollectionPolicy();
        // installed_apps is dropped as a whole top-level entry.
        if (policy.getInstalledApps() == false) {
            profileFilteredData.remove("installed_apps");
        }
        // Without GAID consent only the gaid key inside identity goes; identity itself is dropped
        // only when it ends up empty or was not a map. Example: identity {gaid} becomes empty and
        // is removed, while identity {gaid, x} is put back as {x}.
        if (policy.getGaidAllowed() == false) {
            Object identityValue = profileFilteredData.get("identity");
            Map filteredIdentity = (Map) (!(identityValue instanceof Map) ? null : identityValue);
            if (filteredIdentity != null) {
                Map identityMap = filteredIdentity;
                Map mutableFilteredIdentity = a_2.D(identityMap);
                mutableFilteredIdentity.remove("gaid");
                filteredIdentity = mutableFilteredIdentity;

            } else {
                filteredIdentity = null;
            }
            if (filteredIdentity == null || filteredIdentity.isEmpty()) {
                profileFilteredData.remove("identity");
            } else {
                profileFilteredData.put("identity", filteredIdentity);
            }
        }
        // Same pattern for device: storage is removed, and device is dropped if nothing else
        // remains or it was not a map.
        if (policy.getStorageData() == false) {
            Object filteredDevice = profileFilteredData.get("device");
            Map filteredDeviceData = (Map) (!(filteredDevice instanceof Map) ? null : filteredDevice);
            if (filteredDeviceData != null) {
                Map mutableDeviceData = filteredDeviceData;
                Map deviceMap = a_2.D(mutableDeviceData);
                deviceMap.remove("storage");
                filteredDeviceData = deviceMap;

            } else {
                filteredDeviceData = null;
            }
            if (filteredDeviceData == null || filteredDeviceData.isEmpty()) {
                profileFilteredData.remove("device");
            } else {
                profileFilteredData.put("device", filteredDeviceData);
            }
        }
        // This check runs before auid is added, so a profile with nothing left after filtering
        // makes no network call and writes neither store. Example: if the map held only
        // installed_apps and that category is disallowed, the result is empty.
        if (profileFilteredData.isEmpty()) {
            Strings.logInfo("No diff to be sent. sync done");
            return ProfilerResult.Companion.empty();
        }
        ProfileRepositories profileRepositories2 = this.synchronizerService;
        UserProfile.Identity identity1 = Identity.getIdentity();
        if (identity1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("identity");
            throw null;
        }
        Intrinsics.checkNotNullParameter(identity1, "identity");
        Object identityEntry = profileFilteredData.get("identity");
        Map existingIdentity = (Map) (!(identityEntry instanceof Map) ? null : identityEntry);
        // When filtering removed identity, the base comes from a_2.w(), so the request still
        // carries an identity entry.
        if (existingIdentity == null) {
            existingIdentity = a_2.w();
        }
        Map newIdentity = a_2.D(existingIdentity);
        // Every request carries auid and auid_originating_package under identity, whatever the
        // privacy policy removed.
        newIdentity.put("auid", identity1.getAuid());
        newIdentity.put("auid_originating_package", identity1.getOrigin());
        Map requestProfile = a_2.D(profileFilteredData);
        requestProfile.put("identity", newIdentity);
        ProfileRepositories syncer = this.synchronizerService;
        ProfilerResult result = syncer.profileRemoteDataSource.updateProfile(requestProfile);
        // Any result other than Success is returned as is, with the approved data and pending
        // updates left unchanged.
        if ((result instanceof ProfilerResult.Success) == true) {
            UpdateProfileResponse serverResponse = (UpdateProfileResponse) ((ProfilerResult.Success) result).getData();
            ProfileRepositories profileRepositories3 = this.synchronizerService;
            int lastProfileId = pendingProfileResult.lastProfileId;
            // The approved data becomes the exact request map, auid included, so the next resolve
            // works against what was sent. deleteProfileUpdates gets the lastProfileId read at the
            // start of this sync.
            profileRepositories3.approvedProfileRepository.setData(requestProfile);
            profileRepositories3.pendingProfileRepository.deleteProfileUpdates(lastProfileId);
        }
        return result;
    }
}
