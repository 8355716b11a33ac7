package app.feed;

import app.articles.TopicsArticlesSource;

import collections.Strings;
import component.KoinComponent;
import container.KoinContext;
import qualifiers.QualifierFactory;
import runtime.Reflection;

import java.util.List;

public final class FeedUpdater implements Updatable, KoinComponent {
    @Override // app.feed.Updatable
    public void onUpdate() {
        for (ArticlesUpdater articlesUpdater : (List<ArticlesUpdater>) Strings.singletonList(new ArticlesUpdater(Strings.listOf(new TopicsArticlesSource[]{(TopicsArticlesSource) getKoin().scopeRegistry.rootScope.get(Reflection.getOrCreateKotlinClass(TopicsArticlesSource.class), QualifierFactory.named("general_repository"), null), (TopicsArticlesSource) getKoin().scopeRegistry.rootScope.get(Reflection.getOrCreateKotlinClass(TopicsArticlesSource.class), QualifierFactory.named("foryou_repository"), null)})))) {
            articlesUpdater.onUpdate();
        }
    }

    @Override // component.KoinComponent
    public KoinContext getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
