/*
 * Serves both the experience topic and the opt-in topic from the last values stored in
 * FsdPreferences. Nothing is cached, so each call reads the preferences again and reflects any
 * newer stored topic.
 */
package fsd.topics;

import app.optin.FsdPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTopicPreferences implements ExperienceTopicProvider, OptInTopicProvider {
   public final FsdPreferences preferences;

   public FcmTopicPreferences(FsdPreferences fsdPreferences) {
      Intrinsics.checkNotNullParameter(fsdPreferences, "preferences");
      this.preferences = fsdPreferences;
   }

   @Override
   public String getExperienceTopic() {
      return this.preferences.getLastExperienceTopic();
   }

   @Override
   public String getOptInTopic() {
      return this.preferences.getLastOptInTopic();
   }
}
