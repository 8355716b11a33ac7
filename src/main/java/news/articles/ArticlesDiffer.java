/*
 * Keeps its own copy of the shown articles and, on each update, decides whether the new list only
 * appends to it, matches it or differs from it. It returns REFRESH_ALL, ITEMS_ADDED or
 * NOTHING_CHANGED and updates its copy to match the new list.
 */
package news.articles;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.presentation.articles.adapter.diff.ArticlesAdapterDiffUtil.Response;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import kotlin.collections.CollectionsKt;

public final class ArticlesDiffer {
    public final List<Article> articles = new ArrayList<>();

    public final Response updateArticles(List<Article> list) {
        Intrinsics.checkNotNullParameter(list, "newArticleList");
        Logger2.tree.debug("compare lists, current = " + this.articles.size() + ", new = " + list.size());
        // A shorter new list can never extend the current one, so everything is replaced.
        if (this.articles.size() > list.size()) {
            Logger2.tree.debug("current articles list is bigger, refresh all data");
            Logger2.tree.debug("replace all articles");
            this.articles.clear();
            this.articles.addAll(list);
            return Response.REFRESH_ALL;
        } else {
            int nextIndex = 0;
            // Because the current list is not longer than the new one here, list.get(index) stays
            // in range; an empty current list skips the loop.
            for (Article item : this.articles) {
                int index = nextIndex;
                nextIndex++;
                // index overflow guard
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Current [A, B] against new [A, X, C] fails at index 1, and everything is
                // refreshed.
                if (!Intrinsics.areEqual(item, list.get(index))) {
                    Logger2.log("different articles lists, article in index " + index + " is different");
                    Logger2.tree.debug("replace all articles");
                    this.articles.clear();
                    this.articles.addAll(list);
                    return Response.REFRESH_ALL;
                }
            }
            if (this.articles.size() == list.size()) {
                Logger2.log("same articles lists");
                return Response.NOTHING_CHANGED;
            } else {
                Logger2.tree.debug("add all");
                // Current [A, B] with new [A, B, C] appends only C.
                this.articles.addAll(list.subList(this.articles.size(), list.size()));
                return Response.ITEMS_ADDED;
            }
        }
    }
}
