/*
 * Supplies the opt-in topic; FcmTopicPreferences reads it from preferences.
 */
package fsd.topics;

public interface OptInTopicProvider {
   String getOptInTopic();
}
