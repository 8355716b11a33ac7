/*
 * Turns a list of articles into explore-feed rows: the leading articles go into one highlights row
 * and the rest become small article rows with dividers around runs of empty-source articles. The
 * loop fills result with the non-highlight rows while collecting highlights separately, and the
 * highlights block is inserted at the front only after the loop. emptyRunOpen is instance state,
 * reset at the start of each call and shared by all calls on the same builder.
 */
package app.news.feed;

import app.common.list.ArticleListItem;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.topics.Topic;

import aura.config.ConfigProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * A feed builder that groups the first articles (up to the configured highlight size) into a
 * [app.common.list.ArticleListItem.HighlightsItem] and presents the rest as
 * [app.common.list.ArticleListItem.ArticleItem.SmallArticleItem].
 * A run of articles with an empty source begins with a [app.common.list.ArticleListItem.MsnDividerItem]
 * and ends with a [app.common.list.ArticleListItem.DividerItem].
 */
public final class ExploreFeedBuilder implements FeedBuilder {

    public final int highlightSize;
    public final Topic topic;
    public boolean emptyRunOpen;

    public ExploreFeedBuilder(ConfigProvider configProvider, Topic topic) {
        this.topic = topic;
        // Read once at construction, so later config changes do not affect this builder.
        this.highlightSize = configProvider.config.getExploreHighlightSize();
    }

    @Override
    public Object buildFeed(List<Article> articles, Continuation<? super List<? extends ArticleListItem>> continuation) {
        emptyRunOpen = false;
        List<ArticleListItem> result = new ArrayList<>();
        List<Article> highlights = new ArrayList<>();
        boolean hasHighlights = false;
        int index = 0;

        for (Article article : articles) {
            int currentIndex = index++;
            // With highlightSize zero or less no article becomes a highlight, yet a HighlightsItem
            // with an empty list is still put at the front.
            if (currentIndex < highlightSize) {
                hasHighlights = Intrinsics.areEqual(article.source, "");
                highlights.add(article);
            } else {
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
                result.add(new ArticleListItem.ArticleItem.SmallArticleItem(article, topic, false));
            }
        }
        // Example with highlightSize 2 and sources "", "", "x", "": the flag ends true, the loop
        // yields Small(C), MsnDivider, Small(D), and the prefix makes MsnDivider, Highlights[A,B],
        // Divider, Small(C), MsnDivider, Small(D).
        if (hasHighlights) {
            result.add(0, ArticleListItem.MsnDividerItem.INSTANCE);
            result.add(1, new ArticleListItem.HighlightsItem(highlights, topic));
            result.add(2, ArticleListItem.DividerItem.INSTANCE);
        } else {
            result.add(0, new ArticleListItem.HighlightsItem(highlights, topic));
        }
        return result;
    }


}
