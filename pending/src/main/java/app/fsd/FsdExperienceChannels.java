package app.fsd;

import hg.e_2;

import fsd.config.FsdConfigProvider;

import channels.FsdChannels;

public final class FsdExperienceChannels implements FsdChannels {

    public final FsdConfigProvider configProvider;

    public FsdExperienceChannels(FsdConfigProvider fsdConfigProvider) {
        e_2.e(fsdConfigProvider, "fsdConfigProvider");
        this.configProvider = fsdConfigProvider;
    }


    @Override
    public int getChannelCount() {
        return this.configProvider.getConfig().getNumberOfFsdExperienceChannels();
    }


    @Override
    public String getTopicPrefix() {
        return this.configProvider.getConfig().getFsdExperienceTopicPrefix();
    }

}
