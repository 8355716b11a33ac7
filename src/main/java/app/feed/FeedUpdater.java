/*
 * On each update, resolves the general and for-you topic article sources from the Koin root scope
 * and clears both through an ArticlesUpdater.
 */
package app.feed;

import app.articles.TopicsArticlesSource;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.QualifierKt;

import java.util.List;

public final class FeedUpdater implements Updatable, KoinComponent {
    @Override // app.feed.Updatable
    public void onUpdate() {
        // Both sources are looked up by named qualifier on every call rather than cached, so each
        // update uses the current root-scope bindings; a missing binding makes the Koin lookup
        // throw.
        for (ArticlesUpdater articlesUpdater : (List<ArticlesUpdater>) CollectionsKt.listOf(new ArticlesUpdater(CollectionsKt.listOf(new TopicsArticlesSource[]{(TopicsArticlesSource) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(TopicsArticlesSource.class), QualifierKt.named("general_repository"), null), (TopicsArticlesSource) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(TopicsArticlesSource.class), QualifierKt.named("foryou_repository"), null)})))) {
            articlesUpdater.onUpdate();
        }
    }

    @Override // org.koin.core.component.KoinComponent
    public Koin getKoin() {
        // Uses the global Koin instance through the interface's default implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
