/*
 * Follows the same flow as the experience refresher, but for the FSD opt-in channels: it reads the
 * count and prefix, generates a topic name and passes all three to the opt-in updater.
 */
package fcm.topics;

import fsd.config.FsdConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import topics2.TopicNameGenerator;

import topicupdater.FcmTopicUpdater;

public final class FsdOptInTopicRefresher implements TopicRefresher {
    public final TopicNameGenerator topicGenerator;
    public final FcmTopicUpdater topicUpdater;
    public final FsdConfigProvider configProvider;

    public FsdOptInTopicRefresher(TopicNameGenerator fcmTopicGenerator, FcmTopicUpdater optInFcmTopicUpdater, FsdConfigProvider fsdConfigProvider) {
        Intrinsics.checkNotNullParameter(fcmTopicGenerator, "fcmTopicGenerator");
        Intrinsics.checkNotNullParameter(optInFcmTopicUpdater, "optInFcmTopicUpdater");
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        this.topicGenerator = fcmTopicGenerator;
        this.topicUpdater = optInFcmTopicUpdater;
        this.configProvider = fsdConfigProvider;
    }

    @Override
    public void refresh() {
        int numberOfFsdOptInChannels = this.configProvider.getConfig().getNumberOfFsdOptInChannels();
        String fsdOptInTopicPrefix = this.configProvider.getConfig().getFsdOptInTopicPrefix();
        // The prefix given to createTopicName comes from a second getConfig() call rather than
        // from fsdOptInTopicPrefix. The two values match only if the config is not swapped between
        // the reads.
        this.topicUpdater.updateTopics(this.topicGenerator.createTopicName(this.configProvider.getConfig().getFsdOptInTopicPrefix(), numberOfFsdOptInChannels), numberOfFsdOptInChannels, fsdOptInTopicPrefix);
    }
}
