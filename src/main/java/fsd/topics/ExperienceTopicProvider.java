/*
 * Supplies the experience topic; FcmTopicPreferences reads it from preferences.
 */
package fsd.topics;

public interface ExperienceTopicProvider {
    String getExperienceTopic();
}
