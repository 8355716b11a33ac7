/*
 * Contract for swapping one topic subscription for another, or dropping one.
 */
package fcm.topics;

public interface TopicUpdater {
    void replaceTopic(String oldTopic, String newTopic);

    void unsubscribe(String topic);
}
