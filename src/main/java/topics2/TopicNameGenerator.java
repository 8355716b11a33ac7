/*
 * Contract for building a topic name from a prefix and count.
 */
package topics2;

public interface TopicNameGenerator {
    String createTopicName(String topicPrefix, int maxTopicsCount);
}
