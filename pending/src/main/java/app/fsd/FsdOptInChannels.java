package app.fsd;

import hg.e_2;

import fsd.config.FsdConfigProvider;

import channels.FsdChannels;

public final class FsdOptInChannels implements FsdChannels {

    public final FsdConfigProvider configProvider;

    public FsdOptInChannels(FsdConfigProvider fsdConfigProvider) {
        e_2.e(fsdConfigProvider, "fsdConfigProvider");
        this.configProvider = fsdConfigProvider;
    }


    @Override
    public int getChannelCount() {
        return this.configProvider.getConfig().getNumberOfFsdOptInChannels();
    }


    @Override
    public String getTopicPrefix() {
        return this.configProvider.getConfig().getFsdOptInTopicPrefix();
    }

}
