/*
 * Drives a RecyclerView news feed from a list of ArticleListItem values, turning each item into
 * one of several row kinds: subtitles, small and big article cards, a horizontal highlights
 * carousel, weather and failed-weather rows, a loading spinner and dividers. getItemViewType picks
 * the kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * it, so all three must agree on the same type constants. Item clicks, row attachment and weather
 * actions go to the ArticleActionListener, while ImagesUtils builds the image URLs that Glide
 * loads. Callers change content through setItems and setProgressVisible, which keep the list and
 * the RecyclerView notifications in step.
 */
package com.ironsource.aura.news.presentation.articles.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.format.DateUtils
import com.facebook.shimmer.Shimmer
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.utils.ImagesUtils
import logging.Logger2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.shimmer.ShimmerDrawable
import news.articles.listeners.ArticleActionListener
import news.articles.listeners.LargeArticleClickListener
import news.articles.listeners.ScrollStateListener
import news.articles.listeners.SmallArticleClickListener
import news.articles.listeners.TouchInterceptListener
import app.common.list.ArticleListItem

class ArticlesAdapter(
    @JvmField val listener: ArticleActionListener,
    private val imagesUtils: ImagesUtils
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type constants shared by the three adapter methods; the values only need to be
     * distinct, and -1 marks an item that no branch recognises.
     */
    companion object {
        private const val ITEM_TYPE_HEADER_LIST_ITEM = 0
        private const val ITEM_TYPE_SMALL_ARTICLE_WITH_TOPIC = 1
        private const val ITEM_TYPE_SMALL_ARTICLE_WITHOUT_TOPIC = 2
        private const val ITEM_TYPE_BIG_ARTICLE = 3
        private const val ITEM_TYPE_HIGHLIGHTS_ARTICLE = 4
        private const val ITEM_TYPE_WEATHER = 5
        private const val ITEM_TYPE_WEATHER_FAILED = 6
        private const val ITEM_TYPE_PROGRESS_BAR = 7
        private const val ITEM_TYPE_MSN_DIVIDER = 8
        private const val ITEM_TYPE_DIVIDER = 9
        private const val ITEM_TYPE_UNKNOWN = -1
    }

    /**
     * Backing list read by every position-based method. setItems swaps in a new list, while
     * setProgressVisible edits this one in place. Any outside change must be paired with a
     * matching notify call, or positions and holders fall out of step.
     */
    @JvmField var items: MutableList<ArticleListItem> = mutableListOf()

    /**
     * Tracks whether a weather refresh is in flight, and decides between the spinner and the
     * refresh text when a failed-weather row binds. Only the refresh click in this adapter sets
     * it, and only to true. The owner has to clear it and rebind the row to show the refresh text
     * again.
     */
    @JvmField var weatherRefreshing = false

    override fun getItemCount() = items.size

    /**
     * Classes are checked first, then fixed objects matched by equality. A small article maps to
     * two types by its showTopic flag, so with-topic and without-topic rows get separate holder
     * pools and never reuse each other's layout setup. Anything unmatched is logged and gets -1.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ArticleListItem.SubtitleItem ->
            ITEM_TYPE_HEADER_LIST_ITEM

        is ArticleListItem.ArticleItem.SmallArticleItem ->
            if ((items[position] as ArticleListItem.ArticleItem.SmallArticleItem).showTopic) {
                ITEM_TYPE_SMALL_ARTICLE_WITH_TOPIC
            } else {
                ITEM_TYPE_SMALL_ARTICLE_WITHOUT_TOPIC
            }

        is ArticleListItem.ArticleItem.BigArticleItem ->
            ITEM_TYPE_BIG_ARTICLE

        is ArticleListItem.HighlightsItem ->
            ITEM_TYPE_HIGHLIGHTS_ARTICLE

        is ArticleListItem.WeatherItem ->
            ITEM_TYPE_WEATHER

        ArticleListItem.WeatherFailedItem ->
            ITEM_TYPE_WEATHER_FAILED

        ArticleListItem.ProgressItem ->
            ITEM_TYPE_PROGRESS_BAR

        ArticleListItem.DividerItem ->
            ITEM_TYPE_DIVIDER

        ArticleListItem.MsnDividerItem ->
            ITEM_TYPE_MSN_DIVIDER

        else -> {
            Logger2.warn("How it can be another type")
            ITEM_TYPE_UNKNOWN
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Re-derives the type from the item at this position. It must match the type the holder
        // was built for, or the casts below throw ClassCastException. Progress, divider and
        // unknown types have no branch, so their rows stay as inflated.
        when (getItemViewType(position)) {
            ITEM_TYPE_HEADER_LIST_ITEM -> {
                val itemViewHolder = holder as SubtitleViewHolder
                val item = items[position] as ArticleListItem.SubtitleItem
                itemViewHolder.subtitleView.text = item.text
            }

            // Both small-article types share one binding; their only difference, a hidden topic
            // and three title lines, is set up when the holder is created.
            ITEM_TYPE_SMALL_ARTICLE_WITH_TOPIC -> bindSmallArticle(
                position,
                holder as SmallArticleViewHolder,
                items[position] as ArticleListItem.ArticleItem.SmallArticleItem
            )

            ITEM_TYPE_SMALL_ARTICLE_WITHOUT_TOPIC -> bindSmallArticle(
                position,
                holder as SmallArticleViewHolder,
                items[position] as ArticleListItem.ArticleItem.SmallArticleItem
            )

            ITEM_TYPE_BIG_ARTICLE -> {
                val itemViewHolder = holder as BigArticleViewHolder
                val item = items[position] as ArticleListItem.ArticleItem.BigArticleItem

                // The date is in milliseconds and is shown relative to now; see formatDate.
                itemViewHolder.dateView.text =
                    formatDate(item.article.date)
                itemViewHolder.titleView.text = item.article.title
                itemViewHolder.sourceView.text = item.article.source.title
                // The source icon URL is built only when the source has an icon; without one,
                // Glide gets a null model for the source image.
                Glide.with(itemViewHolder.itemView.context)
                    .load(item.article.source.icon?.let {
                        imagesUtils.buildImageUrl(
                            ImagesUtils.Type.TYPE_SOURCE,
                            it
                        )
                    }).transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemViewHolder.sourceImageView)
                // The main image uses the big size type and shows an auto-starting shimmer (base
                // alpha 1.0, highlight 0.8) until it cross-fades in.
                Glide.with(itemViewHolder.itemView.context)
                    .load(imagesUtils.buildImageUrl(ImagesUtils.Type.TYPE_BIG, item.article.imageUrl))
                    // shimmer placeholder shown while the image loads
                    .placeholder(ShimmerDrawable().apply {
                        setShimmer(Shimmer.AlphaHighlightBuilder().setBaseAlpha(1.0f).setHighlightAlpha(0.8f).setAutoStart(true).build())
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemViewHolder.articleImageView)

                // The position is captured when the row binds and is passed unchanged with the
                // item on click.
                itemViewHolder.itemView.setOnClickListener {
                    listener.onItemClick(position, item)
                }
                // The menu icon gets its own listener object, built from this adapter and the
                // item.
                itemViewHolder.menuImageView.setOnClickListener(LargeArticleClickListener(this, item))
            }

            ITEM_TYPE_HIGHLIGHTS_ARTICLE -> {
                val holder = holder as HighlightsViewHolder
                val item = items[position] as ArticleListItem.HighlightsItem
                // Each bind creates new touch and scroll listeners and a new
                // HighlightsArticlesAdapter from this item's articles and topic. The new adapter
                // shares this adapter's listener and ImagesUtils, so the carousel shows the item
                // that is currently bound.
                val space = TouchInterceptListener()
                val highlightsScrollListener = ScrollStateListener(this)
                holder.recyclerView.apply {
                    setHasFixedSize(true)
                    addOnItemTouchListener(space)
                    // The carousel is a horizontal list that is not reversed.
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = HighlightsArticlesAdapter(item.articles, item.topic, listener, imagesUtils)
                    addOnScrollListener(highlightsScrollListener)
                }
            }

            ITEM_TYPE_WEATHER -> {
                val itemViewHolder = holder as WeatherViewHolder
                val item = items[position] as ArticleListItem.WeatherItem
                // The text comes straight from the weather model; the background image loads from
                // its image field with no placeholder or transition.
                itemViewHolder.weatherView.text = item.weather.description
                itemViewHolder.cityView.text = item.weather.city
                itemViewHolder.degreesView.text = item.weather.formatTemperature()
                Glide.with(itemViewHolder.itemView.context)
                    .load(item.weather.image)
                    .into(itemViewHolder.backgroundImageView)

                itemViewHolder.itemView.setOnClickListener {
                    listener.onWeatherClick()
                }
            }

            ITEM_TYPE_WEATHER_FAILED -> {
                val itemViewHolder = holder as WeatherFailedViewHolder
                // Rebinding while the flag is set keeps the spinner up, so scrolling the row away
                // and back during a request does not bring back the refresh text.
                if (weatherRefreshing) {
                    itemViewHolder.refreshView.isVisible = false
                    itemViewHolder.refreshProgressBar.isVisible = true
                } else {
                    itemViewHolder.refreshProgressBar.isVisible = false
                    itemViewHolder.refreshView.isVisible = true
                }

                // Sets the flag before calling the listener, so any rebind that the request causes
                // still shows the spinner. It then swaps the views on this holder at once instead
                // of waiting for a rebind.
                itemViewHolder.refreshView.setOnClickListener {
                    weatherRefreshing = true
                    listener.onWeatherRefresh()
                    itemViewHolder.refreshView.isVisible = false
                    itemViewHolder.refreshProgressBar.isVisible = true
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the view itself.
     * ITEM_TYPE_SMALL_ARTICLE_WITHOUT_TOPIC has no branch here and reaches the else case.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            ITEM_TYPE_HEADER_LIST_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_subtitle, parent, false)
                SubtitleViewHolder(view)
            }

            ITEM_TYPE_SMALL_ARTICLE_WITH_TOPIC -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_article_small_image, parent, false)
                // The view type is passed in so the holder's init can configure the variant; here
                // the topic stays shown.
                SmallArticleViewHolder(view, ITEM_TYPE_SMALL_ARTICLE_WITH_TOPIC)
            }

            ITEM_TYPE_BIG_ARTICLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_article_big_image, parent, false)
                BigArticleViewHolder(view)
            }

            ITEM_TYPE_HIGHLIGHTS_ARTICLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_article_horizontal_highlights_list, parent, false)
                HighlightsViewHolder(view)
            }

            ITEM_TYPE_WEATHER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_weather, parent, false)
                WeatherViewHolder(view)
            }

            ITEM_TYPE_WEATHER_FAILED -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_weather_failed, parent, false)
                WeatherFailedViewHolder(view)
            }

            ITEM_TYPE_PROGRESS_BAR -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_progress_bar, parent, false)
                ProgressViewHolder(view)
            }

            ITEM_TYPE_MSN_DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_divider_msn, parent, false)
                MsnDividerViewHolder(view)
            }

            ITEM_TYPE_DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_divider, parent, false)
                DividerViewHolder(view)
            }

            else -> {
                // Serves the without-topic type and -1. In both cases the small layout is built
                // with the topic hidden and three title lines.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_article_small_image, parent, false)
                SmallArticleViewHolder(view, ITEM_TYPE_SMALL_ARTICLE_WITHOUT_TOPIC)
            }
        }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Reports each row as shown when it attaches to the window. The position can be
        // NO_POSITION (-1) when the holder has no valid place in the adapter, and indexing items
        // with it would throw, so such attachments are skipped.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = items[position]
        listener.onItemShown(position, item)
    }

    class SubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val subtitleView: TextView = itemView.findViewById(R.id.subTitleTextView)
    }

    /**
     * A single holder class serves both small-article types; viewType is only read in init.
     */
    class SmallArticleViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.titleTextView)
        val dateView: TextView = itemView.findViewById(R.id.dateTextView)
        val topicView: TextView = itemView.findViewById(R.id.topicTextView)
        val articleImageView: ImageView = itemView.findViewById(R.id.articleImageView)
        val menuImageView: ImageView = itemView.findViewById(R.id.menuImageView)

        /**
         * Doing this setup once per holder is enough, because RecyclerView recycles holders only
         * within their view type, so a without-topic holder never serves a with-topic row.
         */
        init {
            if (viewType == ITEM_TYPE_SMALL_ARTICLE_WITHOUT_TOPIC) {
                titleView.maxLines = 3
                topicView.visibility = View.GONE
            }
        }
    }

    class BigArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.titleTextView)
        val dateView: TextView = itemView.findViewById(R.id.dateTextView)
        val sourceView: TextView = itemView.findViewById(R.id.sourceTextView)
        val sourceImageView: ImageView = itemView.findViewById(R.id.sourceImageView)
        val articleImageView: ImageView = itemView.findViewById(R.id.articleImageView)
        val menuImageView: ImageView = itemView.findViewById(R.id.menuImageView)
    }

    class HighlightsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }

    class WeatherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backgroundImageView: ImageView = itemView.findViewById(R.id.weatherBackgroundImageView)
        val cityView: TextView = itemView.findViewById(R.id.cityTextView)
        val weatherView: TextView = itemView.findViewById(R.id.weatherTextView)
        val degreesView: TextView = itemView.findViewById(R.id.degreesTextView)
    }

    /**
     * Holds both the refresh text and its spinner; binding and the click handler keep exactly one
     * of the two visible.
     */
    class WeatherFailedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val refreshView: TextView = itemView.findViewById(R.id.refreshTextView)
        val refreshProgressBar: ProgressBar = itemView.findViewById(R.id.refreshProgressBar)
    }

    /**
     * Spinner and divider rows show only their inflated layout, so these holders keep no view
     * references.
     */
    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class MsnDividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Fills a small card for either variant. Clicks pass the bind-time position and the item, and
     * the menu icon gets a SmallArticleClickListener built from this adapter and the item.
     */
    private fun bindSmallArticle(
        position: Int,
        holder: SmallArticleViewHolder,
        item: ArticleListItem.ArticleItem.SmallArticleItem
    ) {
        /**
         * Shows the source and the relative date joined by a bullet, for example "Source • 5
         * minutes ago".
         */
        holder.dateView.text = holder.itemView.context.let {
            "${item.article.source.title} \u2022 ${formatDate(item.article.date)}"
        }

        holder.titleView.text = item.article.title

        /**
         * Uses the small size type, a cross-fade and the same shimmer as the big card.
         */
        Glide.with(holder.itemView.context)
            .load(imagesUtils.buildImageUrl(ImagesUtils.Type.TYPE_SMALL, item.article.imageUrl))
            .transition(DrawableTransitionOptions.withCrossFade())
            // shimmer placeholder shown while the image loads
            .placeholder(ShimmerDrawable().apply {
                setShimmer(Shimmer.AlphaHighlightBuilder().setBaseAlpha(1.0f).setHighlightAlpha(0.8f).setAutoStart(true).build())
            })
            .into(holder.articleImageView)

        holder.itemView.setOnClickListener {
            listener.onItemClick(position, item)
        }
        holder.menuImageView.setOnClickListener(SmallArticleClickListener(this, item))

        /**
         * Topic text is written only for the topic variant; the other variant's topic view was
         * hidden in the holder's init.
         */
        if (item.showTopic) {
            holder.topicView.text = item.topic.title
        }
    }

    /**
     * Measures relative time against the current clock at minute resolution, so a date five
     * minutes before now reads like "5 minutes ago". The text only updates when the row rebinds.
     */
    private fun formatDate(date: Long): CharSequence =
        DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)

    /**
     * Shows or hides the loading spinner as the last row. Showing appends a ProgressItem on every
     * call, without checking for an existing one. Hiding removes a ProgressItem only when it is in
     * last place; after removeAt, items.size equals the removed index. For example, 11 items with
     * the spinner at 10 leave 10 items and notify one removal at 10. An empty list or a different
     * last item leaves everything unchanged.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            items.add(ArticleListItem.ProgressItem)
            notifyItemRangeInserted(items.size - 1, 1)
        } else if (items.size > 0) {
            val index = items.size - 1
            if (items[index] is ArticleListItem.ProgressItem) {
                items.removeAt(index)
                notifyItemRangeRemoved(items.size, 1)
            }
        }
    }

    /**
     * With replaceAll, the list is swapped and every row redraws. Otherwise the new list must
     * start with the current items, because only the tail past the old size is announced: 20 old
     * items and a 30-item new list notify 10 insertions at position 20. The list is copied, so
     * later changes to the caller's list do not reach the adapter.
     */
    fun setItems(newAdapterItemList: List<ArticleListItem>, replaceAll: Boolean) {
        if (replaceAll) {
            items = newAdapterItemList.toMutableList()
            notifyDataSetChanged()
        } else {
            val insertIndex = items.size
            items = newAdapterItemList.toMutableList()
            notifyItemRangeInserted(insertIndex, items.size - insertIndex)
        }
    }
}
