package fcm.topics;

import app.optin.FsdPreferences;

import topicupdater.FcmTopicUpdater;

/**
 * Replaces the stored experience topic with a new one and stores the count and prefix it was drawn from.
 */
public final class ExperienceTopicUpdater implements FcmTopicUpdater {
    public final FsdPreferences preferences;
    public final TopicUpdater topicUpdater;

    public ExperienceTopicUpdater(FsdPreferences preferences, TopicUpdater topicUpdater) {
        this.preferences = preferences;
        this.topicUpdater = topicUpdater;
    }

    @Override
    public void updateTopics(String topic, int channelCount, String topicPrefix) {
        topicUpdater.replaceTopic(preferences.getLastExperienceTopic(), topic);
        preferences.setLastExperienceTopic(topic);
        preferences.setLastExperienceTopicPrefix(topicPrefix);
        preferences.setLastNumberOfFsdTopics(channelCount);
    }
}
