/*
 * Keeps push topic subscriptions for two channels, experience and opt-in, in step with stored and
 * default topic names. Each update reads a versioned default, uses the user's stored topic when
 * one exists or otherwise builds a name from the default and its version, then hands the choice to
 * that channel's FcmTopicUpdater. Unsubscribing reads only the stored topic and, when it is
 * non-empty, logs it and passes it to the shared TopicUpdater. The two channels use separate
 * providers, defaults and updaters but share the name generator and listener.
 */
package topics;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import fsd.topics.ExperienceTopicProvider;
import fsd.topics.OptInTopicProvider;
import fsd.topics.VersionedValue;

import topics2.TopicNameGenerator;

import topicupdater.FcmTopicUpdater;

import fcm.topics.TopicUpdater;

public final class TopicControllerImpl implements TopicController {
    public final ExperienceTopicProvider experienceTopicProvider;
    public final OptInTopicProvider optInTopicProvider;
    public final VersionedValue experienceTopicDefaultsProvider;
    public final VersionedValue optInTopicDefaultsProvider;
    public final TopicNameGenerator fcmTopicGenerator;
    public final FcmTopicUpdater experienceFcmTopicUpdater;
    public final FcmTopicUpdater optInFcmTopicUpdater;
    public final TopicUpdater topicChangedListener;

    public TopicControllerImpl(
            final ExperienceTopicProvider fcmExperienceTopicProvider,
            final OptInTopicProvider optInTopicProvider,
            final VersionedValue experienceTopicDefaultsProvider,
            final VersionedValue optInTopicDefaultsProvider,
            final TopicNameGenerator fcmTopicGenerator,
            final FcmTopicUpdater experienceFcmTopicUpdater,
            final FcmTopicUpdater optInFcmTopicUpdater,
            final TopicUpdater topicChangedListener
    ) {
        // All eight dependencies are checked here, so a null argument fails at construction rather
        // than at first use.
        Intrinsics.checkNotNullParameter(fcmExperienceTopicProvider, "fcmExperienceTopicProvider");
        Intrinsics.checkNotNullParameter(optInTopicProvider, "optInTopicProvider");
        Intrinsics.checkNotNullParameter(experienceTopicDefaultsProvider, "experienceTopicDefaultsProvider");
        Intrinsics.checkNotNullParameter(optInTopicDefaultsProvider, "optInTopicDefaultsProvider");
        Intrinsics.checkNotNullParameter(fcmTopicGenerator, "fcmTopicGenerator");
        Intrinsics.checkNotNullParameter(experienceFcmTopicUpdater, "experienceFcmTopicUpdater");
        Intrinsics.checkNotNullParameter(optInFcmTopicUpdater, "optInFcmTopicUpdater");
        Intrinsics.checkNotNullParameter(topicChangedListener, "topicChangedListener");
        this.experienceTopicProvider = fcmExperienceTopicProvider;
        this.optInTopicProvider = optInTopicProvider;
        this.experienceTopicDefaultsProvider = experienceTopicDefaultsProvider;
        this.optInTopicDefaultsProvider = optInTopicDefaultsProvider;
        this.fcmTopicGenerator = fcmTopicGenerator;
        this.experienceFcmTopicUpdater = experienceFcmTopicUpdater;
        this.optInFcmTopicUpdater = optInFcmTopicUpdater;
        this.topicChangedListener = topicChangedListener;
    }

    @Override
    public void unsubscribeOptInTopic() {
        final String topic = this.optInTopicProvider.getOptInTopic();
        boolean notEmpty = topic.length() > 0;
        // An empty stored topic means there is nothing to unsubscribe; the name generated from
        // defaults is not consulted here.
        if (notEmpty) {
            Logger2.log(Intrinsics.stringPlus("unSubscribing from topic: ", topic));
            this.topicChangedListener.unsubscribe(topic);
        }
    }

    @Override
    public void unsubscribeExperienceTopic() {
        final String topic = this.experienceTopicProvider.getExperienceTopic();
        boolean notEmpty = topic.length() > 0;
        // Same rule as the opt-in case; unsubscribing goes through topicChangedListener, not
        // experienceFcmTopicUpdater.
        if (notEmpty) {
            Logger2.log(Intrinsics.stringPlus("unSubscribing from topic: ", topic));
            this.topicChangedListener.unsubscribe(topic);
        }
    }

    @Override
    public void updateExperienceTopic() {
        final String defaultTopic = experienceTopicDefaultsProvider.getValue();
        // Value and version are read separately from the same VersionedValue.
        final int version = experienceTopicDefaultsProvider.getVersion();
        final String userTopic = this.experienceTopicProvider.getExperienceTopic();
        boolean isEmpty = userTopic.length() == 0;
        String topicToUpdate;
        // Example: with no stored topic, default "news" and version 2, the name comes from
        // createTopicName("news", 2); a stored topic is used as is and the version is not applied
        // to it.
        if (isEmpty) {
            topicToUpdate = this.fcmTopicGenerator.createTopicName(defaultTopic, version);
        } else {
            topicToUpdate = userTopic;
        }
        // updateTopics runs in both branches and always receives the default topic and version
        // alongside the chosen name.
        this.experienceFcmTopicUpdater.updateTopics(topicToUpdate, version, defaultTopic);
    }

    @Override
    public void updateOptInTopic() {
        final String defaultTopic = optInTopicDefaultsProvider.getValue();
        final int version = optInTopicDefaultsProvider.getVersion();
        final String userTopic = optInTopicProvider.getOptInTopic();
        boolean isEmpty = userTopic.length() == 0;
        String topicToUpdate;
        if (isEmpty) {
            topicToUpdate = this.fcmTopicGenerator.createTopicName(defaultTopic, version);
        } else {
            topicToUpdate = userTopic;
        }
        // Mirrors updateExperienceTopic, with the opt-in provider, defaults and updater.
        this.optInFcmTopicUpdater.updateTopics(topicToUpdate, version, defaultTopic);
    }
}
