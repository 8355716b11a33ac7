package topicupdater;

/**
 * Moves the subscription of one FSD flow to {@code topic}, keeping the channel count and prefix it was made from.
 */
public interface FcmTopicUpdater {
    void updateTopics(String topic, int channelCount, String topicPrefix);
}
