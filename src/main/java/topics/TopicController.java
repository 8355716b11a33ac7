/*
 * Declares unsubscribe and update operations for the opt-in and experience topics.
 */
package topics;

public interface TopicController {
    void unsubscribeOptInTopic();

    void unsubscribeExperienceTopic();

    void updateExperienceTopic();

    void updateOptInTopic();
}
