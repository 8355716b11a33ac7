/*
 * Detects an app version change by comparing the stored last_version with the constant current
 * version code. On a change it reports the change, saves the new code and notifies the update
 * handler.
 */
package app.startup;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import com.ironsource.aura.news.analytics.Analytics;

import events.AnalyticsEvent2;
import events.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import prefs.AppState;
import prefs.PrefStore;
import app.feed.Updatable;

import java.util.Objects;

public final class VersionUpdateStartup implements StartupTask {
    public final AppState prefCache;
    public final Updatable versionUpdatedHandler;

    public VersionUpdateStartup(AppState appState, Updatable versionUpdatedHandler) {
        Intrinsics.checkNotNullParameter(appState, "prefCache");
        Intrinsics.checkNotNullParameter(versionUpdatedHandler, "versionUpdatedHandler");
        this.prefCache = appState;
        this.versionUpdatedHandler = versionUpdatedHandler;
    }

    @Override
    public void run() {
        PrefStore store = this.prefCache.store;
        Objects.requireNonNull(store);
        int lastVersion = store.preferences.getInt("last_version", 0);
        // Only a lower stored value enters this block, and an equal or higher one skips it. A
        // missing key reads as 0, so a fresh install also enters.
        if (lastVersion < 10302000) {
            Logger2.log("Version updated: lastversion: " + lastVersion + ", currentVersion: 10302000");
            // Zero means no earlier version was stored, so no change event is sent. A stored 5,
            // for example, is reported as "5 -> 10302000".
            if (lastVersion != 0) {
                Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("version change", false, false, null, DimensionSetKt.dimensionSetOf(new AnalyticsEvent.VersionChange(lastVersion + " -> 10302000"))));
            }
            this.prefCache.store.putInt("last_version", 10302000);
            // onUpdate runs for fresh installs as well as for upgrades.
            this.versionUpdatedHandler.onUpdate();
        }
    }
}
