/*
 * Retry policy driven by the preload section of the ads policy config. It caps attempts at a
 * maximum count and spaces them with a growing delay, reading the config on every call.
 */
package ad.preload;

import aura.config.ConfigProvider;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Primary retry policy uses primary.* config values
 */
public final class PrimaryRetryPolicy implements RetryPolicy2 {
    public final ConfigProvider configProvider;

    public PrimaryRetryPolicy(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.configProvider = configProvider;
    }

    @Override
    public boolean isAttemptAllowed(int attemptNumber) {
        int max = this.configProvider.config.getAdsPolicy().getPreload().getAdRetryPolicyMaxTimes();
        // The bound is inclusive: with a maximum of 3, attempts 1 to 3 are allowed and attempt 4
        // is not.
        return attemptNumber <= max;
    }

    @Override
    public long getDelayMillis(int attemptNumber) {
        if (attemptNumber == 1) {
            return 0L;
        }
        float delaySeconds = (float) this.configProvider.config.getAdsPolicy().getPreload().getAdRetryPolicySecondDiff();
        float multiplier = (float) this.configProvider.config.getAdsPolicy().getPreload().getAdRetryPolicyMultiplier();

        // the initial delay grows by the multiplier with every further attempt
        float pow = (float) Math.pow(multiplier, attemptNumber - 2);
        // The cast to long drops the fraction: with a base of 3 seconds and a multiplier of 1.5,
        // attempt 3 gives 4.5, so 4 seconds or 4000 ms.
        long seconds = (long) (delaySeconds * pow);
        return TimeUnit.SECONDS.toMillis(seconds);
    }
}
