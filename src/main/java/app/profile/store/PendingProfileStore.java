package app.profile.store;

import java.util.Map;

/**
 * Contract for a store of the pending profile map: load, save, clear, and record the last profile
 * id.
 */
public interface PendingProfileStore {
    void clear();

    Map<String, Object> loadProfile();

    void saveProfile(Map<String, ? extends Object> values);

    void setLastProfileId(long id);
}
