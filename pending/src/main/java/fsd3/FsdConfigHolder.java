package fsd3;

import android.content.Context;

import aura.config.ConfigProvider;

import com.ironsource.aura.news.fsd.KronosFSDConfig;

import fsd.config.FsdConfig;
import fsd.config.FsdConfigProvider;

import hg.e_2;

/**
 * Holds the current FSD config, starting with a {@link KronosFSDConfig}.
 */
public final class FsdConfigHolder implements FsdConfigProvider {

    public FsdConfig fsdConfig;

    public FsdConfigHolder(Context context, ConfigProvider configProvider) {
        e_2.e(context, "context");
        e_2.e(configProvider, "configProvider");
        fsdConfig = new KronosFSDConfig(context, configProvider);
    }

    @Override
    public void updateConfig(FsdConfig newConfig) {
        fsdConfig = newConfig;
    }

    @Override
    public FsdConfig getConfig() {
        return fsdConfig;
    }

}
