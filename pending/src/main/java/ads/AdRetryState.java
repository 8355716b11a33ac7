package ads;

import android.content.Context;

import ad.preload.RetryPolicy2;

import aura.config.ConfigProvider;

import hg.Intrinsics;

import j$.time.LocalTime;

public final class AdRetryState {
    public final Context context;
    public final ConfigProvider configProvider;
    public long lastRequestTime;
    public final RetryPolicy2 retryPolicy;
    public int retryAttempt;
    public LocalTime startTime;

    public AdRetryState(Context context, ConfigProvider configProvider, RetryPolicy2 retryPolicy) {
        Intrinsics.e(context, "context");
        Intrinsics.e(configProvider, "configProvider");
        Intrinsics.e(retryPolicy, "retryPolicy");
        this.configProvider = configProvider;
        this.retryPolicy = retryPolicy;
        this.context = context.getApplicationContext();
        LocalTime now = LocalTime.now();
        Intrinsics.d(now, "now()");
        this.startTime = now;
    }
}
