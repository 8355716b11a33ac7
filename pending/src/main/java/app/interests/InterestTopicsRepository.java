package app.interests;

import com.ironsource.aura.news.data.topics.interests.InterestTopic;

import java.util.List;

public interface InterestTopicsRepository {

  vi.a_2<List<InterestTopic>> observeTopics();

  Object getTopics(bg.c_2<? super List<InterestTopic>> continuation);

  Object getFollowedTopics(bg.c_2<? super List<InterestTopic>> continuation);

  Object isFollowed(String topicId, bg.c_2<? super Boolean> continuation);

  void unfollowTopic(String topic);

  void clear();

  void refresh();
}
