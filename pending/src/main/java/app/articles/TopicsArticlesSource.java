package app.articles;

import com.ironsource.aura.news.data.topics.Topic;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TopicsArticlesSource {
    void clear();

    Object fetchFilteredTopics(Set<Topic> topics, Integer num, boolean z, Map<String, String> map, String str, Continuation<? super ArticlesResult2> continuation);

    Object fetchPagedTopics(Set<Topic> topics, int i, Integer num, Map<String, String> map, String str, Continuation<? super ArticlesResult2> continuation);

    Object fetchTopicsBatch(Set<Topic> topics, List<String> list, int i, Map<String, String> map, Continuation<? super WidgetArticlesResult> continuation);

    Object fetchTopicsPage(Set<Topic> topics, List<String> list, Map<String, String> map, Continuation<? super ArticleResult> continuation);

    Object loadTopics(Set<Topic> topics, Continuation<? super Unit> continuation);
}
