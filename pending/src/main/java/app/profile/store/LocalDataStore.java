/*
 * Backs DataStore with a PendingProfileStore: reads return the stored profile, and writes save
 * aa.b_2.h of the stored profile and the new data, then record the current time.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class LocalDataStore implements DataStore {
    public final PendingProfileStore localSource;

    public LocalDataStore(PendingProfileStore pendingProfileStore) {
        Intrinsics.checkNotNullParameter(pendingProfileStore, "localDataSource");
        this.localSource = pendingProfileStore;
    }

    @Override
    public Map<String, Object> getData() {
        return this.localSource.loadProfile();
    }

    @Override
    public void setData(Map<String, ? extends Object> data) {
        this.localSource.saveProfile(aa.b_2.h(this.localSource.loadProfile(), data));
        // Stamped after the save, so the recorded time follows the write; the value is
        // milliseconds since the epoch.
        this.localSource.setLastProfileId(System.currentTimeMillis());
    }
}
