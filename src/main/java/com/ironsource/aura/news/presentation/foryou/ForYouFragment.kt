/*
 * Shows the "for you" article feed: one list that pages in more articles, shimmer placeholders
 * while loading, an error view with retry, and pull to refresh. onViewCreated wires the views and
 * binds observers of the view model's live data; those observers call back into the public
 * showLoading, showErrorView and onDataUpdated. onDataUpdated rebuilds the whole feed from the
 * shared articles list through FeedBuilder and puts a weather card first when the weather state
 * calls for one. Adapter and scroll callbacks send analytics events, all built on the same screen,
 * funnel and product dimensions plus getNewsDimensions, and open articles in WebViewActivity.
 */
package com.ironsource.aura.news.presentation.foryou

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.friedpickle.newsroom.R
import com.google.android.material.snackbar.Snackbar
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.articles.adapter.ArticlesAdapter
import com.ironsource.aura.news.presentation.articles.adapter.diff.ArticlesAdapterDiffUtil
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.error.ErrorView
import com.ironsource.aura.news.presentation.main.ScreenType
import com.ironsource.aura.news.presentation.menu.MenuBottomSheetDialogFragment
import com.ironsource.aura.news.presentation.menu.di.MenuType
import com.ironsource.aura.news.presentation.shimmer.ShimmerViewTypes
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.utils.ImagesUtils
import com.ironsource.aura.news.utils.date_utils.DateFormat
import ec.WeatherState
import news.articles.ArticlesDiffer
import logging.Logger2
import news.articles.listeners.ArticleActionListener
import news.articles.listeners.PaginationScrollListener
import kotlinx.coroutines.launch
import app.common.list.ArticleListItem
import shimmer.ShimmerAdapter
import events.AnalyticsEvent
import events.AnalyticsEvent.DimensionArticleId
import events.AnalyticsEvent.DimensionArticleTitle
import events.AnalyticsEvent.DimensionArticleUrl
import events.AnalyticsEvent.DimensionCategory
import events.AnalyticsEvent.DimensionDate
import events.AnalyticsEvent.DimensionDismissReason
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionItemType
import events.AnalyticsEvent.DimensionPersonalization
import events.AnalyticsEvent.DimensionPosition
import events.AnalyticsEvent.DimensionProduct
import events.AnalyticsEvent.DimensionScreen
import events.AnalyticsEvent.DimensionSource
import events.AnalyticsEvent.DimensionTitle
import events.AnalyticsEvent.DimensionTopic
import events.AnalyticsEvent.DimensionViewMode
import events.AnalyticsEvent.DimensionSubtitle as SubtitleParam
import events.AnalyticsEvent.DimensionToggle as ToggleStateProperty
import events.AnalyticsEvent2 as TrackedEvent
import app.news.feed.FeedBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.presentation.observers.ForYouEvent
import app.presentation.observers.ForYouWeatherObserver
import app.presentation.observers.FragmentObserver
import events.NavigationViewModel
import aura.config.ConfigProvider
import loader.LoaderDialogFragment
import prefs.AnalyticsPrefCache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ForYouFragment : BaseFragment(R.layout.fragment_for_you) {
    private val forYouViewModel: ForYouViewModel by viewModel()
    /**
     * Alias of forYouViewModel, so both names refer to the same Koin-provided instance.
     */
    val viewModel get() = forYouViewModel
    /**
     * Scoped to the activity, so its events come from a view model the activity owns rather than
     * this fragment.
     */
    val sharedViewModel: NavigationViewModel by activityViewModels()

    private val sessionProvider: AnalyticsPrefCache by inject<AnalyticsPrefCache>()
    private val remoteConfigHolder: ConfigProvider by inject<ConfigProvider>()
    /**
     * The feed builder is resolved for the FOR_YOU screen with a null second parameter; it turns
     * the raw articles list into adapter items in onDataUpdated.
     */
    private val adapterItemsOrganizer: FeedBuilder by inject<FeedBuilder> { parametersOf(ScreenType.FOR_YOU, null) }
    @JvmField var snackbar: Snackbar? = null
    /**
     * onDataUpdated rebuilds the feed from this list every time it runs, so whoever changes the
     * list must do so before calling onDataUpdated.
     */
    val articles: MutableList<Article> = mutableListOf()
    private val imagesUtils: ImagesUtils by inject<ImagesUtils>()
    val articlesDiffer: ArticlesDiffer by inject()

    /**
     * Paging callbacks for the article list; its loading flag is cleared in onDataUpdated on every
     * outcome, including NOTHING_CHANGED.
     */
    @JvmField val endlessScrollListener = PaginationScrollListener(object : PaginationScrollListener.PaginationCallback {
        override fun onLoadNextPage() {
            Logger2.log("load more")
            // The progress footer is turned on before the request starts, so it shows while
            // loadMore runs.
            articlesAdapter.setProgressVisible(true)

            viewModel.loadMore()

            val dimensions = DimensionSet()
            val eventDimensions = DimensionSet()
            // Every event here carries the same base set of screen, funnel and product dimensions,
            // then the title and subtitle from getNewsDimensions.
            eventDimensions.addDimensions(setOf(DimensionScreen("for you"), DimensionFunnel("app product funnel"), DimensionProduct("app")))
            eventDimensions.addDimensions(getNewsDimensions())
            // dimensions is empty, so the merge adds nothing beyond the base set.
            eventDimensions.addAllFrom(dimensions)
            Analytics.reportEvent(TrackedEvent("user vertical scroll to add more content", true, true, null, eventDimensions))
        }

        override fun onScrollToTop() {
            trackEvent(TrackedEvent("user vertical scroll", true, true, null))
        }
    })

    private val listener = object : ArticleActionListener {
        override fun onArticleMenuClick(article: Article, topic: Topic) {
            // Opens the menu sheet for the article's source under the tag "menu"; the session
            // experience is passed both as a SourceExperience and as its raw value.
            MenuBottomSheetDialogFragment.newInstance(MenuType.Article(article.source), SourceExperience.fromExperience(sessionProvider.getLastEngagedEntryPoint()), sessionProvider.getLastEngagedEntryPoint()).show(childFragmentManager, "menu")
        }
        // Acts only when the platform says a rationale should be shown for fine location and the
        // permission is still not granted; then it posts RequestLocation into articlesLiveData,
        // whose observer is bound in onViewCreated.
        override fun onWeatherClick() {
            requireActivity().run {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
                    val isLocationGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    if (!isLocationGranted) {
                        viewModel.articlesLiveData.value = ForYouEvent.RequestLocation
                    } else {
                        Logger2.log("No action - user already has location permission")
                    }
                }
            }
        }
        override fun onWeatherRefresh() {
            // The failed weather card's refresh button refreshes only the weather, not the articles.
            viewModel.refreshWeather()
        }

        // Treated as a click. A leave event goes out first, then an article click, and only then
        // does the article open, so every event is sent before WebViewActivity starts.
        override fun onItemClick(position: Int, articleListItem: ArticleListItem) {
            val leaveDimensions = dimensionSetOf(DimensionScreen("for you"), DimensionDismissReason("article click"))
            val eventDimensions = DimensionSet()
            eventDimensions.addDimensions(setOf(DimensionScreen("for you"), DimensionFunnel("app product funnel"), DimensionProduct("app")))
            eventDimensions.addDimensions(getNewsDimensions())
            eventDimensions.addAllFrom(leaveDimensions)
            Analytics.reportEvent(TrackedEvent("for you screen leave", true, true, null, eventDimensions))
            // The view mode follows the item type: big, small, or square for highlights. Items
            // that are not article items send no click event.
            if (articleListItem is ArticleListItem.ArticleItem)
                when (articleListItem) {
                    is ArticleListItem.ArticleItem.BigArticleItem ->
                        trackArticleEvent("article click", position, articleListItem.article, articleListItem.topic.id, "big")
                    is ArticleListItem.ArticleItem.SmallArticleItem ->
                        trackArticleEvent("article click", position, articleListItem.article, articleListItem.topic.id, "small")
                    is ArticleListItem.ArticleItem.HighlightsArticleItem ->
                        trackArticleEvent("article click", position, articleListItem.article, articleListItem.topic.id, "square")
                }
            // This when has no else, so weather and other non-article items fall through and
            // nothing opens.
            when (articleListItem) {
                is ArticleListItem.ArticleItem.BigArticleItem ->
                    openArticle(articleListItem.article, articleListItem.topic)
                is ArticleListItem.ArticleItem.SmallArticleItem ->
                    openArticle(articleListItem.article, articleListItem.topic)
                is ArticleListItem.ArticleItem.HighlightsArticleItem ->
                    openArticle(articleListItem.article, articleListItem.topic)
            }
        }

        // Sends impression events. Article positions are sent as given, but plugin positions are
        // one-based, so the weather card at adapter position 0 is reported as position 1.
        override fun onItemShown(position: Int, articleListItem: ArticleListItem) {
            if (articleListItem is ArticleListItem.ArticleItem)
                when (articleListItem) {
                    is ArticleListItem.ArticleItem.BigArticleItem ->
                        trackArticleEvent("article impression", position, articleListItem.article, articleListItem.topic.id, "big")
                    is ArticleListItem.ArticleItem.SmallArticleItem ->
                        trackArticleEvent("article impression", position, articleListItem.article, articleListItem.topic.id, "small")
                    is ArticleListItem.ArticleItem.HighlightsArticleItem ->
                        trackArticleEvent("article impression", position, articleListItem.article, articleListItem.topic.id, "square")
                }
            // WeatherItem and WeatherFailedItem both send "plugin impression", told apart only by
            // toggle state "success" or "failed".
            if (articleListItem is ArticleListItem.WeatherItem)
                trackPluginImpression(position, success = true)
            if (articleListItem is ArticleListItem.WeatherFailedItem)
                trackPluginImpression(position, success = false)
        }

        override fun onHighlightsScroll() {
            // nothing!
        }
    }

    /**
     * Built when the fragment is constructed, so reading imagesUtils here resolves that lazy
     * injection right away.
     */
    @JvmField val articlesAdapter = ArticlesAdapter(listener, imagesUtils)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Main view init (artices view etc)
        requireView().findViewById<TextView>(R.id.titleTextView)
            .setText(R.string.for_you_title)
        // Passes the branding image view and the config's feed-branding flag.
        requireView().findViewById<ImageView>(R.id.feedBrandingImageView).isVisible =
            viewModel.configProvider.config.feedBrandingEnabled
        requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = articlesAdapter
            // The pagination listener is shared state: this list triggers it, and onDataUpdated
            // resets its loading flag.
            addOnScrollListener(endlessScrollListener)
        }
        requireView().findViewById<RecyclerView>(R.id.foryouArticlesShimmerRecyclerView)
            .apply {
                layoutManager = LinearLayoutManager(requireContext())
                // Placeholder rows for the loading state. With weather enabled the list starts
                // with a weather row and a subtitle row, and SMALL_TYPE is asked for 30 minus 2,
                // that is 28 more. With weather disabled it is asked for 30.
                adapter = ShimmerAdapter(
                    mutableListOf<ShimmerViewTypes>().apply {
                        //If weather is adjusted to the shimmer and availble show its skeleton
                        if (viewModel.configProvider.config.weatherWidgetEnabled) {
                            add(ShimmerViewTypes.WEATHER_ITEM_TYPE)
                            add(ShimmerViewTypes.SUB_TITLE)
                        }
                        addAll(ShimmerViewTypes.SMALL_TYPE.times(30 - this.size))
                    }
                )
            }
        requireView().findViewById<ErrorView>(R.id.errorView)
            .setListener(object : ErrorView.RetryListener {
                override fun onRetry() {
                    // Retry calls fetchData with false.
                    viewModel.fetchData(false)
                }
            })
        // Placeholders are shown before any observer is bound, so the screen is never blank while
        // waiting for the first state.
        showLoading(true)

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // bound again when the view is recreated.
        viewModel.feedStatusLiveData.observe(viewLifecycleOwner, ForYouStateObserver(this))
        viewModel.articlesLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.weatherLiveData.observe(viewLifecycleOwner, ForYouWeatherObserver(this))
        // Navigation events from the activity-scoped view model are handled by WeatherObserver.
        sharedViewModel.events.observe(viewLifecycleOwner, WeatherObserver(this))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).run {
            setColorSchemeResources(R.color.refresh_ic_color)
            // Swipe refresh is delegated to PullToRefreshListener, which receives this fragment.
            setOnRefreshListener(PullToRefreshListener(this@ForYouFragment))
        }
    }

    /**
     * Reads the title from the view, so it needs a view; requireView throws IllegalStateException
     * if this runs before the view exists or after it is destroyed.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> {
        return setOf(
            DimensionTitle(
                requireView().findViewById<TextView>(R.id.titleTextView).text.toString()
            ),
            SubtitleParam(remoteConfigHolder.config.forYouSubtitle)
        )
    }

    override fun getScreenName(): String = "for you"

    override fun isScreenShownEnabled(): Boolean = false

    fun showErrorView(show: Boolean) {
        Logger2.log("showErrorView -> $show")
        // isGone set to !show: true shows the error view, false removes it from layout.
        requireView().findViewById<ErrorView>(R.id.errorView).isGone = !show
    }

    fun showLoading(show: Boolean) {
        // Loading and content are exclusive. The shimmer layout and the swipe-refresh container
        // are always flipped together, one visible and one gone.
        if (show) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).startShimmer()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isGone =
                true

            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).isVisible =
                true
            // The preference defaults to true when absent, so the loader dialog can appear on the
            // very first feed load only.
            if (viewModel.prefCache.store.getBoolean(IS_FIRST_TIME_LOADING_FEED, true)) {
                val loaderDialogFragment =
                    childFragmentManager.findFragmentByTag(LOADER_DIALOG_TAG)
                // The tag lookup keeps a second dialog from being stacked when showLoading(true)
                // runs again while one is already attached. The preference is set to false only
                // after a dialog is actually shown.
                if (loaderDialogFragment !is LoaderDialogFragment) {
                    LoaderDialogFragment().show(childFragmentManager, LOADER_DIALOG_TAG)
                    viewModel.prefCache.store.putBoolean(IS_FIRST_TIME_LOADING_FEED, false)
                }
            }

        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).isGone = true
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isVisible =
                true
        }
    }

    /**
     * Runs in lifecycleScope. NOTHING_CHANGED only clears the loading flag and keeps the current
     * items. Any other response rebuilds the feed from articles and passes whether it was
     * REFRESH_ALL to setItems.
     */
    fun onDataUpdated(response: ArticlesAdapterDiffUtil.Response, state: WeatherState) {
        lifecycleScope.launch {
            if (response == ArticlesAdapterDiffUtil.Response.NOTHING_CHANGED) {
                endlessScrollListener.loading = false
                return@launch
            }
            val feed: MutableList<ArticleListItem> = adapterItemsOrganizer.buildFeed(articles).toMutableList()
            val weatherState = getWeatherItem(state)
            weatherState?.let {
                // Inserted at index 0 after the feed is built, so the weather card or its failure
                // card always sits above the articles.
                feed.add(0, it)
            }
            articlesAdapter.setItems(feed, response == ArticlesAdapterDiffUtil.Response.REFRESH_ALL)
            endlessScrollListener.loading = false
        }
    }

    // Weather card placed on top of the feed, if any
    private fun getWeatherItem(state: WeatherState): ArticleListItem? = when (state) {
        is WeatherState.Disabled -> null
        is WeatherState.Unavailable -> ArticleListItem.WeatherFailedItem
        is WeatherState.Available -> ArticleListItem.WeatherItem(state.weather)
    }

    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView).adapter = null
        super.onDestroyView()
    }

    private fun openArticle(article: Article, topic: Topic) {
        Logger2.log("Open article: $article")
        // The article is opened with touch point FEED, source screen FOR_YOU and the session's
        // experience.
        val data = WebViewActivity.Data.ArticleData(
            article,
            topic,
            TouchPoint.FEED,
            SourceScreen.FOR_YOU,
            SourceExperience.fromExperience(sessionProvider.getLastEngagedEntryPoint())
        )
        WebViewActivity.start(requireActivity(), data)
    }

    // todo: remove duplication
    private fun trackPluginImpression(position: Int, success: Boolean) =
        trackEvent(
            TrackedEvent(
                "plugin impression",
                true,
                false,
                null,
                dimensionSetOf(
                    DimensionFunnel("plugin product funnel"),
                    DimensionItemType("plugin"),
                    DimensionPosition((position + 1).toLong()),
                    ToggleStateProperty(if (success) "success" else "failed")
                )
            )
        )

    // todo: remove duplication
    private fun trackArticleEvent(eventName: String, position: Int, article: Article, section: String?, viewMode: String) {
        // Article dimensions. The personalization value is the article's "personalized" topic
        // score, or 0.0 when that key is absent. The date is formatted from article.date as epoch
        // milliseconds, using YEAR_MONTH_DAY_FORMAT in the English locale.
        val dimensions = dimensionSetOf(
            DimensionItemType("article"),
            DimensionTopic(section.orEmpty()),
            DimensionPosition(position.toLong()),
            DimensionCategory(article.provider),
            DimensionSource(article.source.title),
            DimensionFunnel("article product funnel"),
            DimensionViewMode(viewMode),
            DimensionPersonalization((article.topics["personalized"]?.toDouble() ?: 0.0).toString()),
            DimensionArticleId(article.id),
            DimensionArticleUrl(article.articleUrl),
            DimensionDate(SimpleDateFormat(DateFormat.YEAR_MONTH_DAY_FORMAT.format, Locale.ENGLISH).format(Date(article.date))),
            DimensionArticleTitle(article.title)
        )
        val eventDimensions = DimensionSet()
        eventDimensions.addDimensions(setOf(DimensionScreen("for you"), DimensionFunnel("app product funnel"), DimensionProduct("app")))
        eventDimensions.addDimensions(getNewsDimensions())
        // Article dimensions are merged on top of the base screen, funnel and product set, which
        // also carries an app funnel.
        eventDimensions.addAllFrom(dimensions)
        Analytics.reportEvent(TrackedEvent(eventName, true, false, null, eventDimensions))
    }

    companion object {
        /**
         * Tag used to find an already shown loader dialog in childFragmentManager; the key below
         * is the preference that records whether the first feed load has happened.
         */
        private const val LOADER_DIALOG_TAG = "LOADER_DIALOG_TAG"
        private const val IS_FIRST_TIME_LOADING_FEED = "is_first_time_loading_feed"
    }
}
