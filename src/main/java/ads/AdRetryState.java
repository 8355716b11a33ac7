/*
 * Holds the state for retrying interstitial loads. It keeps the application context, config and
 * retry policy given at construction. It also tracks the current attempt number, the last request
 * time and the local time the state was created. ShowAdRunnable writes retryAttempt before each
 * load.
 */
package ads;

import android.content.Context;

import ad.preload.RetryPolicy2;

import aura.config.ConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalTime;

public final class AdRetryState {
    public final Context context;
    public final ConfigProvider configProvider;
    public long lastRequestTime;
    public final RetryPolicy2 retryPolicy;
    public int retryAttempt;
    public LocalTime startTime;

    public AdRetryState(Context context, ConfigProvider configProvider, RetryPolicy2 retryPolicy) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(retryPolicy, "retryPolicy");
        this.configProvider = configProvider;
        this.retryPolicy = retryPolicy;
        // Only the application context is kept, so an Activity passed in is not held for the
        // lifetime of this state.
        this.context = context.getApplicationContext();
        LocalTime now = LocalTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        this.startTime = now;
    }
}
