package app.interests;

import com.ironsource.aura.news.data.topics.interests.InterestTopic;

import java.util.List;

public abstract class InterestTopicDao {

  public abstract Object findById(String id, bg.c_2<? super InterestTopic> continuation);

  public abstract vi.a_2<List<InterestTopic>> observeAll();

  public abstract Object getFollowedTopics(bg.c_2<? super List<InterestTopic>> continuation);

  public abstract Object insertAll(InterestTopic[] interestTopics, bg.c_2<? super xf.d_2> continuation);

  public abstract Object update(InterestTopic interestTopic, bg.c_2<? super xf.d_2> continuation);

  public abstract Object unfollowAll(bg.c_2<? super xf.d_2> continuation);
}
