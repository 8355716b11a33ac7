/*
 * Startup task that does one of two jobs, fixed by which constructor built it. The A/B history
 * constructor sets phase 0, so initialize records the config's current test group and id. The
 * AppState constructor sets phase 1, so initialize logs the config's profiler white list, passes
 * it to the profiler client and saves the enrichment flag into app state.
 */
package app.abtest;

import com.ironsource.aura.profiler.client.AuraProfilerClient;

import java.util.Map;

import aura.config.ConfigProvider;
import aura.config.Initializable;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import prefs.AppState;

public final class ProfilerSetupTask implements Initializable {
    /**
     * Either an AbTestHistoryStore or an AppState; its real type must match phase, because
     * initialize casts it according to phase.
     */
    public final Object store;
    public final ConfigProvider configProvider;
    // 0 records the current A/B test, any other value applies the profiler settings
    public final int phase;

    public ProfilerSetupTask(ConfigProvider configProvider, AbTestHistoryStore userTestHistoryStore) {
        this.phase = 0;
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(userTestHistoryStore, "userTestHistoryStore");
        this.configProvider = configProvider;
        this.store = userTestHistoryStore;
    }


    public ProfilerSetupTask(ConfigProvider configProvider, AppState prefCache) {
        this.phase = 1;
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.configProvider = configProvider;
        this.store = prefCache;
    }


    @Override
    public void initialize() {
        final int phase = this.phase;
        switch (phase) {
            case 0: {
                ((AbTestHistoryStore) this.store).recordTest(new AbTestKey(this.configProvider.config.getAbTestGroup(), this.configProvider.config.getAbTestId()));
                break;
            }
            default: {
                Map<String, String> profilerWhiteListPackages = this.configProvider.config.getProfilerWhiteListPackages();
                // Logged before it is applied, so the white list is in the log even if the next
                // call throws.
                Logger.log(Intrinsics.stringPlus("Adding authorized packages = ", profilerWhiteListPackages));
                AuraProfilerClient.INSTANCE.setDynamicWhiteList(profilerWhiteListPackages);
                ((AppState) this.store).store.putBoolean("profiler_enrichment_enabled", this.configProvider.config.getProfilerEnrichmentEnabled());
                break;
            }
        }
    }


}
