/*
 * Holds the current FSD config in one mutable field. It starts as a KronosFSDConfig built from the
 * context and config provider; updateConfig replaces it, and getConfig returns whatever was set
 * last.
 */
package fsd3;

import android.content.Context;

import aura.config.ConfigProvider;

import com.ironsource.aura.news.fsd.KronosFSDConfig;

import fsd.config.FsdConfig;
import fsd.config.FsdConfigProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current FSD config, starting with a {@link KronosFSDConfig}.
 */
public final class FsdConfigHolder implements FsdConfigProvider {

    public FsdConfig fsdConfig;

    public FsdConfigHolder(Context context, ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        fsdConfig = new KronosFSDConfig(context, configProvider);
    }

    @Override
    public void updateConfig(FsdConfig newConfig) {
        // No null check, unlike the constructor arguments; a null here is what getConfig returns
        // next.
        fsdConfig = newConfig;
    }

    @Override
    public FsdConfig getConfig() {
        return fsdConfig;
    }

}
