/*
 * Binds a list of highlighted articles to RecyclerView rows, one row per article.
 * onCreateViewHolder inflates one layout, and the holder caches its child views. onBindViewHolder
 * fills in the image, title and source-and-date line for the article at a position, and wires a
 * click handler. When a row is attached to the window, the adapter reports that row to the
 * ArticleActionListener as shown, paired with the adapter's topic.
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

import android.text.format.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.ShimmerDrawable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import news.articles.listeners.ArticleActionListener;

import app.common.list.ArticleListItem;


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
        Intrinsics.checkNotNullParameter(articles, "articlesList");
        Intrinsics.checkNotNullParameter(topic, "topic");
        Intrinsics.checkNotNullParameter(listener, "articlesAdapterListener");
        Intrinsics.checkNotNullParameter(imagesUtils, "imagesUtils");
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
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position indexes the list directly, so it must lie in 0..size-1 or List.get throws.
        final Article article = this.articles.get(i);
        // Shimmer drawable shown as the placeholder while the square image loads
        ShimmerDrawable placeholder = new ShimmerDrawable();
        placeholder.setShimmer(new Shimmer.AlphaHighlightBuilder().setBaseAlpha(1.0F).setHighlightAlpha(0.8F)
                .setAutoStart(true).build());
        Glide.with(holder.getView().getContext())
                .load(this.imagesUtils.buildImageUrl(ImagesUtils.Type.TYPE_SQUARE, article.imageUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeholder)
                .into(holder.getArticleImageView());
        holder.getTitleView().setText(article.title);
        TextView subtitleView = holder.getSubtitleView();
        Context context = holder.getView().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.view.context");
        // For a source named Daily, this shows "Daily • " followed by the article's relative date.
        subtitleView.setText(article.source.getTitle() + " • " + DateUtils.getRelativeTimeSpanString(article.date,
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        // The handler captures the bound position i and the article, so a click sees the values
        // from this bind.
        HighlightsArticlesAdapterOnBindViewHolderClosure click = new HighlightsArticlesAdapterOnBindViewHolderClosure(this, i, article);
        holder.getView().setOnClickListener(click::invoke);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The view type is
        // ignored, so every row uses this one layout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_article, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …t_article, parent, false)");
        return new ArticleViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // The index comes from the holder's binding position, and the article at that index is reported shown
        // together with this adapter's topic.
        int position = viewHolder.getBindingAdapterPosition();
        if (position < 0 || position >= this.articles.size()) {
            return;
        }
        this.listener.onItemShown(position, new ArticleListItem.ArticleItem.HighlightsArticleItem(this.articles.get(position), this.topic));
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
            Intrinsics.checkNotNullExpressionValue(imageView, "view.articleImageView");
            this.articleImageView = imageView;
            TextView textView = (TextView) view.findViewById(R.id.titleTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "view.titleTextView");
            this.titleView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.subtitleTextView);
            Intrinsics.checkNotNullExpressionValue(textView2, "view.subtitleTextView");
            this.subtitleView = textView2;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.bookmarkImageView);
            Intrinsics.checkNotNullExpressionValue(imageView2, "view.bookmarkImageView");
        }
    }
}
