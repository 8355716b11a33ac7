package app.news.feed;

import app.common.list.ArticleListItem;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.topics.Topic;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * A flat feed builder that presents articles in flat-list sections.
 * A run of articles with an empty source begins with a [app.common.list.ArticleListItem.MsnDividerItem]
 * and ends with a [app.common.list.ArticleListItem.DividerItem].
 * Articles are presented as [app.common.list.ArticleListItem.ArticleItem.BigArticleItem].
 */
public final class TopicFeedBuilder implements FeedBuilder {

    public boolean emptyRunOpen;
    public final Topic topic;

    public TopicFeedBuilder(Topic topic) {
        this.topic = topic;
    }

    @Override
    public Object buildFeed(List<Article> articles, Continuation<? super List<? extends ArticleListItem>> continuation) {
        emptyRunOpen = false;
        List<ArticleListItem> result = new ArrayList<>();
        for (Article article : articles) {
            if (Intrinsics.areEqual(article.source, "")) {
                if (!emptyRunOpen) {
                    result.add(ArticleListItem.MsnDividerItem.INSTANCE);
                    emptyRunOpen = true;
                }
            } else {
                if (emptyRunOpen) {
                    result.add(ArticleListItem.DividerItem.INSTANCE);
                    emptyRunOpen = false;
                }
            }
            result.add(new ArticleListItem.ArticleItem.BigArticleItem(article, topic));
        }
        return result;
    }
}
