/*
 * Click handler bound to one small article item; a tap passes that item's article and topic to the
 * adapter's listener as a menu click.
 */
package news.articles.listeners;

import android.view.View;

import com.ironsource.aura.news.presentation.articles.adapter.ArticlesAdapter;

import kotlin.jvm.internal.Intrinsics;
import app.common.list.ArticleListItem;

public final class SmallArticleClickListener implements View.OnClickListener {
    public final ArticlesAdapter adapter;
    public final ArticleListItem.ArticleItem.SmallArticleItem item;

    public SmallArticleClickListener(ArticlesAdapter adapter, ArticleListItem.ArticleItem.SmallArticleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ArticlesAdapter articlesAdapter = this.adapter;
        ArticleListItem.ArticleItem smallArticleAdapterItem = this.item;
        // Either check throws if its captured reference is null, so the listener is never called
        // with a missing adapter or item.
        Intrinsics.checkNotNullParameter(articlesAdapter, "this$0");
        Intrinsics.checkNotNullParameter(smallArticleAdapterItem, "$smallArticleAdapterItem");
        // The tapped View plays no part; the reported article and topic come from the item stored
        // at construction.
        articlesAdapter.listener.onArticleMenuClick(smallArticleAdapterItem.article, smallArticleAdapterItem.topic);
    }
}
