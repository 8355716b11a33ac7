/*
 * Startup task that attaches values to outgoing requests through putRequestMetaData. These are a
 * fixed tag, the provider's UUID, the A/B test group, minutes since device activation, the
 * environment, every recorded A/B test under its own key, dark-mode state and opt-in state. Each
 * value is read once when run executes, so a later change in its source needs another put to show
 * up, as OptInMigrationStartup does for the optin key.
 */
package app.startup;

import com.ironsource.aura.sdk.api.Aura;

import eligibility.DeviceActivationTimeProvider;
import app.abtest.AbTestHistoryStore;
import app.abtest.AbTestKey;
import app.elratix.DarkModeChecker;
import app.result.CacheRepository;
import uuid.UuidProvider;
import prefs.AppState;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import java.time.Duration;
import java.time.LocalDateTime;

public class MetaDataStartup implements StartupTask, KoinComponent {
    public final Aura aura;
    public final CacheRepository abTestProvider;
    public final AppState prefCache;
    public final DarkModeChecker currentAppElraTixProvider;
    public final DeviceActivationTimeProvider deviceActivationTimeProvider;
    public final AbTestHistoryStore userTestHistoryStore;
    public final UuidProvider uuidProvider;

    public MetaDataStartup(Aura aura, UuidProvider uuidProvider, CacheRepository abTestRegistry, DeviceActivationTimeProvider deviceActivationTimeProvider, AbTestHistoryStore userTestHistoryStore, DarkModeChecker currentAppElraTixProvider, AppState prefCache) {
        Intrinsics.checkNotNullParameter(aura, "aura");
        Intrinsics.checkNotNullParameter(uuidProvider, "uuidProvider");
        Intrinsics.checkNotNullParameter(abTestRegistry, "abTestProvider");
        Intrinsics.checkNotNullParameter(deviceActivationTimeProvider, "deviceActivationTimeProvider");
        Intrinsics.checkNotNullParameter(userTestHistoryStore, "userTestHistoryStore");
        Intrinsics.checkNotNullParameter(currentAppElraTixProvider, "currentAppElraTixProvider");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.aura = aura;
        this.uuidProvider = uuidProvider;
        this.abTestProvider = abTestRegistry;
        this.deviceActivationTimeProvider = deviceActivationTimeProvider;
        this.userTestHistoryStore = userTestHistoryStore;
        this.currentAppElraTixProvider = currentAppElraTixProvider;
        this.prefCache = prefCache;
    }

    @Override
    public void run() {
        this.aura.putRequestMetaData("ab", "aura_news");
        this.aura.putRequestMetaData("auid", this.uuidProvider.getUuid());
        this.aura.putRequestMetaData("abt", Integer.valueOf(this.abTestProvider.getTestGroup()));
        // Counts whole minutes from activation to now, truncated toward zero. An activation 2
        // hours, 30 minutes and 40 seconds ago gives 150, and an activation time in the future
        // gives a negative count.
        this.aura.putRequestMetaData("uam", Long.valueOf(Duration.between(this.deviceActivationTimeProvider.get(), LocalDateTime.now()).toMinutes()));
        this.aura.putRequestMetaData("cenv", "production");
        // Each history entry uses its test group as the key and its test id as the value, so the
        // set of keys sent depends on the stored history.
        for (AbTestKey abTestKey : this.userTestHistoryStore.getTestHistory()) {
            this.aura.putRequestMetaData(abTestKey.abTestGroup, abTestKey.abTestId);
        }
        this.aura.putRequestMetaData("isDarkMode", Boolean.valueOf(this.currentAppElraTixProvider.isDarkMode()));
        this.aura.putRequestMetaData("optin", Boolean.valueOf(this.prefCache.isOptedIn()));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
