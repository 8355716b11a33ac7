/*
 * Binds a list of highlighted articles to RecyclerView rows, one row per article.
 * onCreateViewHolder inflates one layout, and the holder caches its child views. onBindViewHolder
 * fills in the image, title and source-and-date line for the article at a position, and wires a
 * click handler. When a row is passed to k, the adapter reports that row to the
 * ArticleActionListener as hidden, paired with the adapter's topic.
 */
package com.ironsource.aura.news.presentation.articles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.utils.ImagesUtils;

import app.image.c_2;

import hg.e_2;

import java.util.List;

import news.articles.listeners.ArticleActionListener;

import app.common.list.ArticleListItem;

import app.result.OnClickListenerWrapper;

public final class HighlightsArticlesAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps this list by reference, so the count and the bindings follow what the list
     * holds at that moment.
     */
    public final List<Article> articles;
    public final ArticleActionListener listener;
    public final ImagesUtils imagesUtils;
    public final Topic topic;

    public HighlightsArticlesAdapter(List<Article> articles, Topic topic, ArticleActionListener listener, ImagesUtils imagesUtils) {
        e_2.e(articles, "articlesList");
        e_2.e(topic, "topic");
        e_2.e(listener, "articlesAdapterListener");
        e_2.e(imagesUtils, "imagesUtils");
        this.articles = articles;
        this.topic = topic;
        this.listener = listener;
        this.imagesUtils = imagesUtils;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.articles.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
        e_2.e(holder, "holder");
        // The position indexes the list directly, so it must lie in 0..size-1 or List.get throws.
        final Article article = this.articles.get(i);
        c_2 request = b1.c_2.O(holder.getView().getContext()).r(article.imageUrl);
        // The same image URL goes to the main request and, with the square type, to
        // imagesUtils.buildRequest. The result is stored on the request before it loads.
        request.F = this.imagesUtils.buildRequest(ImagesUtils.Type.TYPE_SQUARE, article.imageUrl);
        request.H = true;
        request.V(h3.c_2.c());
        // Shimmer drawable shown as the placeholder while the image loads
        Shimmer.Builder builder = (Shimmer.a_3) ((Shimmer.a_3) ((Shimmer.a_3) new Shimmer.a_3()
                .d(1.0F)).f(0.8F)).e(0);
        builder.a.o = true;
        Shimmer shimmer = builder.a();
        l4.a_2 placeholder = new l4.a_2();
        placeholder.c(shimmer);
        // The request is loaded into the row's image view only after all its settings and the
        // placeholder are in place.
        request.r(placeholder).L(holder.getArticleImageView());
        holder.getTitleView().setText(article.title);
        TextView subtitleView = holder.getSubtitleView();
        Context context = holder.getView().getContext();
        e_2.d(context, "holder.view.context");
        // For a source named Daily, this shows "Daily • " followed by the text that b1.c_2.p
        // returns for the article's date.
        subtitleView.setText(article.source.name + " • " + b1.c_2.p(context, article.date));
        // The handler captures the bound position i and the article, so a click sees the values
        // from this bind.
        holder.getView().setOnClickListener(new OnClickListenerWrapper(new HighlightsArticlesAdapter$onBindViewHolder$1(this, i, article)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        e_2.e(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The view type is
        // ignored, so every row uses this one layout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_article, parent, false);
        e_2.d(inflate, "from(parent.context)\n   …t_article, parent, false)");
        return new ArticleViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void k(RecyclerView.ViewHolder viewHolder) {
        // The index comes from the holder's e(), and the article at that index is reported hidden
        // together with this adapter's topic.
        int position = ((ArticleViewHolder) viewHolder).e();
        this.listener.onItemHidden(position, new ArticleListItem.ArticleItem.HighlightsArticleItem(this.articles.get(position), this.topic));
    }

    public static final class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView articleImageView;
        public final TextView subtitleView;
        public final TextView titleView;
        public final View view;

        public final View getView() {
            return this.view;
        }

        public final ImageView getArticleImageView() {
            return this.articleImageView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSubtitleView() {
            return this.subtitleView;
        }

        /**
         * Each child is looked up by id once per holder, so every later bind reuses these
         * references.
         */
        public ArticleViewHolder(View view) {
            super(view);
            this.view = view;
            ImageView imageView = (ImageView) view.findViewById(R.id.articleImageView);
            e_2.d(imageView, "view.articleImageView");
            this.articleImageView = imageView;
            TextView textView = (TextView) view.findViewById(R.id.titleTextView);
            e_2.d(textView, "view.titleTextView");
            this.titleView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.subtitleTextView);
            e_2.d(textView2, "view.subtitleTextView");
            this.subtitleView = textView2;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.bookmarkImageView);
            e_2.d(imageView2, "view.bookmarkImageView");
        }
    }
}
