/*
 * Immutable value object that bundles a set of topics, an optional article list, paging details
 * keyed by string and the last offset. It has value-based equals, hashCode and toString over all
 * four fields.
 */
package app.articles;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.articles.entities.PagingDetails;
import com.ironsource.aura.news.data.topics.Topic;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class TopicsArticlesData {
    public final Set<Topic> topics;
    public final List<Article> articles;
    public final Map<String, PagingDetails> pagingDetails;
    public final int lastOffset;

    /**
     * Only topics and pagingDetails are null-checked, so the article list may be null. The
     * collections are stored as given, not copied, so later changes made through the caller's
     * references show through.
     */
    public TopicsArticlesData(Set<Topic> topics, List<Article> list, Map<String, PagingDetails> map, int i) {
        Intrinsics.checkNotNullParameter(topics, "topics");
        Intrinsics.checkNotNullParameter(map, "pagingDetails");
        this.topics = topics;
        this.articles = list;
        this.pagingDetails = map;
        this.lastOffset = i;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, counting a null article
        // list as 0. For example, topics hash 1, null articles, pagingDetails hash 2 and
        // lastOffset 5 give ((1*31+0)*31+2)*31+5 = 29858.
        return (((((this.topics.hashCode() * 31) + (this.articles == null ? 0 : this.articles.hashCode())) * 31) + this.pagingDetails.hashCode()) * 31) + this.lastOffset;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TopicsArticlesData(topics=");
        builder.append(this.topics);
        builder.append(", articles=");
        builder.append(this.articles);
        builder.append(", pagingDetails=");
        builder.append(this.pagingDetails);
        builder.append(", lastOffset=");
        builder.append(this.lastOffset);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicsArticlesData)) {
            return false;
        }
        TopicsArticlesData topicsArticlesData = (TopicsArticlesData) obj;
        // Intrinsics.areEqual treats two null article lists as equal, which matches the null
        // handling in hashCode, so equal objects hash alike.
        return Intrinsics.areEqual(this.topics, topicsArticlesData.topics) && Intrinsics.areEqual(this.articles, topicsArticlesData.articles) && Intrinsics.areEqual(this.pagingDetails, topicsArticlesData.pagingDetails) && this.lastOffset == topicsArticlesData.lastOffset;
    }
}
