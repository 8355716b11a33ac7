/*
 * Reacts to an FSD config change by comparing the topic count and prefix last stored in
 * preferences with the new config, separately for experience and opt-in topics, and then asking
 * the matching topic refresher to refresh. Experience topics are refreshed only for opted-in
 * users, and opt-in topics only for users who are not opted in. So while the opt-in state stays
 * the same, at most one refresher runs per call.
 */
package fsd.config;

import fcm.topics.TopicRefresher;

import fsd.FsdController;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.optin.FsdPreferences;

public final class FsdConfigChangeHandler implements FsdConfigChangeListener {

   public final FsdPreferences preferences;
   public final FsdConfigProvider  fsdConfigProvider;
   public final TopicRefresher experienceTopicsConfigChangedListener;
   public final TopicRefresher optInTopicsConfigChangedListener;

    public FsdConfigChangeHandler(FsdPreferences preferences, FsdConfigProvider fsdConfigProvider, TopicRefresher experienceTopicsConfigChangedListener, TopicRefresher optInTopicsConfigChangedListener) {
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
        // A change in either the count or the prefix is enough, and areEqual also handles null
        // prefixes; for example, a stored count of 3 against a configured 4 is a change even when
        // the prefixes match.
        boolean experienceChanged = (preferences.getLastNumberOfFsdTopics() != fsdConfigProvider.getConfig().getNumberOfFsdExperienceChannels() || !Intrinsics.areEqual(preferences.getLastExperienceTopicPrefix(), fsdConfigProvider.getConfig().getFsdExperienceTopicPrefix()));
        if (experienceChanged && FsdController.INSTANCE.isOptedIn()) {
            Logger2.log("Experience topic config change");
            experienceTopicsConfigChangedListener.refresh();
        }
        // The handler only reads the stored values and never writes them back.
        boolean optInChanged = preferences.getLastNumberOfOptInTopics() != fsdConfigProvider.getConfig().getNumberOfFsdOptInChannels() || !Intrinsics.areEqual(preferences.getLastOptInTopicPrefix(), fsdConfigProvider.getConfig().getFsdOptInTopicPrefix());
        // the experience state is read again, the listener above may have changed it
        if (optInChanged && !FsdController.INSTANCE.isOptedIn()) {
            Logger2.log("Opt in topic config change");
            optInTopicsConfigChangedListener.refresh();
        }
    }
}
