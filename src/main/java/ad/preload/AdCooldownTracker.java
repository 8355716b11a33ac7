/*
 * Tracks the last ad show time and reports a cooldown while that time is newer than the ad preload
 * TTL minutes, which are read from config on each call.
 */
package ad.preload;

import aura.config.ConfigProvider;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class AdCooldownTracker implements AdCooldown {
    public final ConfigProvider configProvider;
    public LocalDateTime lastShownTime;

    public AdCooldownTracker(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public boolean isInCooldown() {
        LocalDateTime lastShown = this.lastShownTime;
        // The time is null until markShown runs, so there is no cooldown before the first show.
        if (lastShown != null) {
            Intrinsics.checkNotNull(lastShown);
            // The check is strictly after: with a 30 minute TTL and a show at 10:00, a check at
            // 10:20 gives true, while one at exactly 10:30 gives false.
            if (lastShown.isAfter(LocalDateTime.now().minusMinutes(this.configProvider.config.getAdsPolicy().getAdPreloadTTLMinutes()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getCooldownMillis() {
        return this.configProvider.config.getAdsPolicy().getAdPreloadTTLMinutes();
    }

    @Override
    public void markShown() {
        this.lastShownTime = LocalDateTime.now();
    }
}
