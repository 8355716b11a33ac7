package app.news.feed;

import app.common.list.ArticleListItem;

import com.ironsource.aura.news.data.articles.entities.Article;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FeedBuilder {
    Object buildFeed(List<Article> list, Continuation<? super List<? extends ArticleListItem>> continuation);
}
