/*
 * Copies an opt-in confirmed in FsdPreferences into the app's own opt-in flag, then refreshes the
 * optin request metadata.
 */
package app.startup;

import com.ironsource.aura.sdk.api.Aura;

import app.optin.FsdPreferences;
import logging.Logger2;
import prefs.AppState;

import kotlin.jvm.internal.Intrinsics;

public final class OptInMigrationStartup implements StartupTask {
    public final FsdPreferences fsdPrefs;
    public final AppState prefCache;
    public final Aura aura;

    public OptInMigrationStartup(FsdPreferences fsdPrefs, AppState prefCache, Aura aura) {
        Intrinsics.checkNotNullParameter(fsdPrefs, "fsdPrefs");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        Intrinsics.checkNotNullParameter(aura, "aura");
        this.fsdPrefs = fsdPrefs;
        this.prefCache = prefCache;
        this.aura = aura;
    }

    @Override
    public void run() {
        // This step only ever sets the user to opted in and never clears the flag; once isOptedIn
        // reports true, the branch is skipped.
        if (this.fsdPrefs.isFsdOptInConfirmed() && !this.prefCache.isOptedIn()) {
            Logger2.log("Migrating opt-in pref value");
            this.prefCache.store.putBoolean("user_opted_in", true);
            // Reads the flag back through isOptedIn instead of sending true, so the metadata
            // matches whatever the store now reports.
            this.aura.putRequestMetaData("optin", Boolean.valueOf(this.prefCache.isOptedIn()));
        }
    }
}
