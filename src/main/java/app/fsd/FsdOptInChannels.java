/*
 * Exposes opt-in channel settings from the FSD config as a versioned value: the version is the
 * configured number of opt-in channels and the value is the opt-in topic prefix. Both getters call
 * getConfig on every call instead of caching.
 */
package app.fsd;

import kotlin.jvm.internal.Intrinsics;

import fsd.config.FsdConfigProvider;

import fsd.topics.VersionedValue;

public final class FsdOptInChannels implements VersionedValue {

    public final FsdConfigProvider configProvider;

    public FsdOptInChannels(FsdConfigProvider fsdConfigProvider) {
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        this.configProvider = fsdConfigProvider;
    }


    @Override
    public int getVersion() {
        return this.configProvider.getConfig().getNumberOfFsdOptInChannels();
    }


    @Override
    public String getValue() {
        return this.configProvider.getConfig().getFsdOptInTopicPrefix();
    }

}
