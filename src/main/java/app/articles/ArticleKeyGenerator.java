/*
 * Derives an int key for an article by adding the absolute hash code of its URL to the absolute
 * hash code of the UUID the provider returns at call time.
 */
package app.articles;

import com.ironsource.aura.news.data.articles.entities.Article;

import uuid.UuidProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleKeyGenerator implements ArticleKeyer {
    public final UuidProvider uuidProvider;

    public ArticleKeyGenerator(UuidProvider uuidProvider) {
        Intrinsics.checkNotNullParameter(uuidProvider, "uuidProvider");
        this.uuidProvider = uuidProvider;
    }

    @Override
    public int keyOf(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        // Articles with equal URLs get equal keys only while the provider keeps returning the same
        // UUID.
        return Math.abs(article.articleUrl.hashCode()) + Math.abs(this.uuidProvider.getUuid().hashCode());
    }
}
