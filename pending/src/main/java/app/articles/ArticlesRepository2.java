package app.articles;

import com.ironsource.aura.news.data.articles.RequestData;
import com.ironsource.aura.news.data.articles.entities.ArticlesDTO;
import com.ironsource.aura.news.data.topics.Topic;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ArticlesRepository2 {
    void clear();

    Object countTopics(Set<Topic> topics, Continuation<? super Long> continuation);

    Object fetchArticles(RequestData requestData, Continuation<? super ArticlesDTO> continuation);

    Object hasMore(RequestData requestData, Continuation<? super Boolean> continuation);

    Object loadTopicArticles(Set<Topic> topics, Continuation<? super Unit> continuation);

    Object storeArticles(RequestData requestData, ArticlesDTO articlesDTO, Continuation<? super Unit> continuation);
}
