package fsd.config;

import config.ConfigChangedListener;

import fsd.FsdController;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.optin.FsdPreferences;

public final class FsdConfigChangeHandler implements ConfigChangeListener {

   public final FsdPreferences preferences;
   public final FsdConfigProvider  fsdConfigProvider;
   public final ConfigChangedListener experienceTopicsConfigChangedListener;
   public final ConfigChangedListener optInTopicsConfigChangedListener;

    public FsdConfigChangeHandler(FsdPreferences preferences, FsdConfigProvider fsdConfigProvider, ConfigChangedListener experienceTopicsConfigChangedListener, ConfigChangedListener optInTopicsConfigChangedListener) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        Intrinsics.checkNotNullParameter(experienceTopicsConfigChangedListener, "experienceTopicsConfigChangedConfigListener");
        Intrinsics.checkNotNullParameter(optInTopicsConfigChangedListener, "optInTopicsConfigChangedConfigListener");
        this.preferences = preferences;
        this.fsdConfigProvider = fsdConfigProvider;
        this.experienceTopicsConfigChangedListener = experienceTopicsConfigChangedListener;
        this.optInTopicsConfigChangedListener = optInTopicsConfigChangedListener;
    }


    @Override
    public void onConfigChanged() {
        boolean experienceChanged = (preferences.getLastNumberOfFsdTopics() != fsdConfigProvider.getConfig().getNumberOfFsdExperienceChannels() || !Intrinsics.areEqual(preferences.getLastExperienceTopicPrefix(), fsdConfigProvider.getConfig().getFsdExperienceTopicPrefix()));
        if (experienceChanged && FsdController.INSTANCE.isExperienceEnabled()) {
            Logger2.log("Experience topic config change");
            experienceTopicsConfigChangedListener.onChanged();
        }
        boolean optInChanged = preferences.getLastNumberOfOptInTopics() != fsdConfigProvider.getConfig().getNumberOfFsdOptInChannels() || !Intrinsics.areEqual(preferences.getLastOptInTopicPrefix(), fsdConfigProvider.getConfig().getFsdOptInTopicPrefix());
        // the experience state is read again, the listener above may have changed it
        if (optInChanged && !FsdController.INSTANCE.isExperienceEnabled()) {
            Logger2.log("Opt in topic config change");
            optInTopicsConfigChangedListener.onChanged();
        }
    }
}
