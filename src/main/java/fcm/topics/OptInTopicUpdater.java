package fcm.topics;

import app.optin.FsdPreferences;

import topicupdater.FcmTopicUpdater;

/**
 * Replaces the stored opt-in topic with a new one and stores the count and prefix it was drawn from.
 */
public final class OptInTopicUpdater implements FcmTopicUpdater {
    public final FsdPreferences preferences;
    public final TopicUpdater topicUpdater;

    public OptInTopicUpdater(FsdPreferences preferences, TopicUpdater topicUpdater) {
        this.preferences = preferences;
        this.topicUpdater = topicUpdater;
    }

    @Override
    public void updateTopics(String topic, int channelCount, String topicPrefix) {
        topicUpdater.replaceTopic(preferences.getLastOptInTopic(), topic);
        preferences.setLastOptInTopic(topic);
        preferences.setLastOptInTopicPrefix(topicPrefix);
        preferences.setLastNumberOfOptInTopics(channelCount);
    }
}
