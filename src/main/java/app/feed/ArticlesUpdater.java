/*
 * Refreshes a fixed list of topic article sources by clearing each one when an update is
 * signalled.
 */
package app.feed;

import app.articles.TopicsArticlesSource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ArticlesUpdater implements Updatable {
    public final List<TopicsArticlesSource> repositories;

    public ArticlesUpdater(List<? extends TopicsArticlesSource> articlesRepositoriesList) {
        Intrinsics.checkNotNullParameter(articlesRepositoriesList, "articlesRepositoriesList");
        // The list is stored as given, not copied, so later changes by the caller show up in
        // onUpdate.
        this.repositories = (List<TopicsArticlesSource>) articlesRepositoriesList;
    }

    @Override // app.feed.Updatable
    public void onUpdate() {
        // Sources are cleared in list order; an empty list makes this a no-op.
        for (TopicsArticlesSource repository : this.repositories) {
            repository.clear();
        }
    }
}
