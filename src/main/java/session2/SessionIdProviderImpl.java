package session2;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import prefs.AppState;

/**
 * implement the session ID logic
 */
public final class SessionIdProviderImpl implements SessionIdProvider {

    public final AppState prefCache;

    public SessionIdProviderImpl(final AppState prefCache) {
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.prefCache = prefCache;
    }

    @Override
    public long get() {
        // get current id
        long id = this.prefCache.store.preferences.getLong("session_id", 0L);
        // if it exists, increment it
        if (id != 0L) {
            long newId = id + 1L;
            AppState prefCache = this.prefCache;
            SharedPreferences.Editor editor = prefCache.store.preferences.edit();
            editor.putLong("session_id", newId);
            editor.apply();
            // return new id
            return newId;
        } else {
            // ID doesn't exist just create new one and save it
            // get random long
            id = Random.Default.nextLong(1000L, 1000000L);
            SharedPreferences.Editor editor = this.prefCache.store.preferences.edit();
            editor.putLong("session_id", id);
            editor.apply();
            return id;
        }
    }
}
