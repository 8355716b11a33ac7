package fsd.topics;

import preferences.FsdPreferences;

import runtime.Intrinsics;

public final class FcmTopicPreferences implements ExperienceTopicProvider, OptInTopicProvider {
   public final FsdPreferences preferences;

   public FcmTopicPreferences(FsdPreferences fsdPreferences) {
      Intrinsics.checkNotNullParameter(fsdPreferences, "preferences");
      this.preferences = fsdPreferences;
   }

   @Override
   public String getExperienceTopic() {
      return this.preferences.getExperienceTopic();
   }

   @Override
   public String getOptInTopic() {
      return this.preferences.getOptInTopic();
   }
}
