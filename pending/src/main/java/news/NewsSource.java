package news;

import coroutines.Continuation;

import com.ironsource.aura.news.data.articles.entities.ViewMode;

public interface NewsSource {
    Object fetchSummary(final ViewMode viewMode,final String articleId,final  Continuation<? super String> cont);
}
