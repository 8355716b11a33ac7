/*
 * Click handler bound to one large article item; a tap forwards that item's article and topic to
 * the adapter's listener as a menu click.
 */
package news.articles.listeners;

import android.view.View;

import com.ironsource.aura.news.presentation.articles.adapter.ArticlesAdapter;

import kotlin.jvm.internal.Intrinsics;
import app.common.list.ArticleListItem;

public final class LargeArticleClickListener implements View.OnClickListener {
    public final ArticlesAdapter adapter;
    public final ArticleListItem.ArticleItem.BigArticleItem item;

    public LargeArticleClickListener(ArticlesAdapter adapter, ArticleListItem.ArticleItem.BigArticleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ArticlesAdapter articlesAdapter = this.adapter;
        ArticleListItem.ArticleItem largeArticleAdapterItem = this.item;
        // Both checks throw before the listener is reached if a captured field is null; the
        // messages name the captured variables.
        Intrinsics.checkNotNullParameter(articlesAdapter, "this$0");
        Intrinsics.checkNotNullParameter(largeArticleAdapterItem, "$largeArticleAdapterItem");
        // The clicked View is unused, so the article reported depends only on the item given at
        // construction.
        articlesAdapter.listener.onArticleMenuClick(largeArticleAdapterItem.article, largeArticleAdapterItem.topic);
    }
}
