/*
 * Recomputes the FSD experience topic from the current FSD config and hands it to the experience
 * updater, together with the channel count and prefix used to build it.
 */
package fcm.topics;

import fsd.config.FsdConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import topics2.TopicNameGenerator;

import topicupdater.FcmTopicUpdater;

public final class FsdExperienceTopicRefresher implements TopicRefresher {
    public final TopicNameGenerator topicGenerator;
    public final FcmTopicUpdater topicUpdater;
    public final FsdConfigProvider configProvider;

    public FsdExperienceTopicRefresher(TopicNameGenerator fcmTopicGenerator, FcmTopicUpdater experienceFcmTopicUpdater, FsdConfigProvider fsdConfigProvider) {
        Intrinsics.checkNotNullParameter(fcmTopicGenerator, "fcmTopicGenerator");
        Intrinsics.checkNotNullParameter(experienceFcmTopicUpdater, "experienceFcmTopicUpdater");
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        this.topicGenerator = fcmTopicGenerator;
        this.topicUpdater = experienceFcmTopicUpdater;
        this.configProvider = fsdConfigProvider;
    }

    @Override
    public void refresh() {
        // Both values are read from getConfig() on each refresh rather than kept in fields, so
        // each call uses whatever config the provider holds at that moment.
        int numberOfFsdExperienceChannels = this.configProvider.getConfig().getNumberOfFsdExperienceChannels();
        String fsdExperienceTopicPrefix = this.configProvider.getConfig().getFsdExperienceTopicPrefix();
        // The generated name is passed together with the count and prefix that produced it, so the
        // updater gets both the chosen topic and its inputs.
        this.topicUpdater.updateTopics(this.topicGenerator.createTopicName(fsdExperienceTopicPrefix, numberOfFsdExperienceChannels), numberOfFsdExperienceChannels, fsdExperienceTopicPrefix);
    }
}
