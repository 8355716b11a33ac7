/*
 * Shows one topic's article feed inside a parent tabs fragment, with the screen type and topic
 * read from its arguments. A shimmer placeholder list is visible until ArticlesViewModel state
 * reaches ArticlesStateObserver, and the real list is drawn by ArticlesAdapter. The adapter's
 * ArticleActionListener callbacks report analytics and open articles or a source menu, and
 * PaginationScrollListener asks the view model for more pages. Most events pass through
 * reportAppEvent, which merges the app's screen, funnel and experience dimensions with per-event
 * ones. The parent fragment must implement Reloadable, and topic is set in onCreate, so analytics
 * that read it must run after that.
 */
package com.ironsource.aura.news.presentation.articles

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.friedpickle.newsroom.R
import com.google.android.material.snackbar.Snackbar
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.articles.adapter.ArticlesAdapter
import com.ironsource.aura.news.presentation.articles_tabs.TabsViewModel
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.error.ErrorView
import com.ironsource.aura.news.presentation.main.ScreenType
import com.ironsource.aura.news.presentation.menu.MenuBottomSheetDialogFragment
import com.ironsource.aura.news.presentation.menu.di.MenuType
import com.ironsource.aura.news.presentation.shimmer.ShimmerViewTypes
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.utils.ImagesUtils
import com.ironsource.aura.news.utils.date_utils.DateFormat

import articles.Reloadable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.news.feed.FeedBuilder
import news.articles.ArticlesDiffer
import news.articles.listeners.ArticleActionListener
import news.articles.listeners.PaginationScrollListener

import app.common.list.ArticleListItem
import events.AnalyticsEvent
import events.AnalyticsEvent2

import kotlinx.android.synthetic.main.fragment_articles.*
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import prefs.AnalyticsPrefCache
import shimmer.ShimmerAdapter

class ArticlesFragment : BaseFragment(R.layout.fragment_articles) {
    /**
     * Requires a ScreenType under "SCREEN_TYPE" in the arguments; if it is missing, the non-null
     * cast throws on every read.
     */
    val screenType: ScreenType
        get() = arguments?.getSerializable("SCREEN_TYPE") as ScreenType
    /**
     * Lowercased with an English locale so the name is the same on every device, e.g. FOR_YOU
     * becomes "for_you".
     */
    override fun getScreenName(): String = screenType.name.lowercase(Locale.ENGLISH)
    @JvmField var snackbar: Snackbar? = null
    /**
     * Reads the lateinit topic, so it throws if read before onCreate has run.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> = setOf(AnalyticsEvent.DimensionTopic(this.topic.title))
    override fun isScreenShownEnabled(): Boolean = false
    override fun shouldSendEntryEvent(): Boolean = false

    /**
     * Assigned in onCreate from the "TOPIC" argument; the tracking code reads it for its topic
     * title dimensions.
     */
    private lateinit var topic: Topic
    /**
     * Set in onAttach and cleared in onDetach; the error view's retry goes through it.
     */
    @JvmField var refreshListener: Reloadable? = null

    // Shared with the parent tabs fragment
    private val tabsViewModel: TabsViewModel by sharedViewModel(
        owner = {
            val parent = requireParentFragment()
            ViewModelOwner.from(parent, parent)
        },
        parameters = { parametersOf(arguments?.getSerializable("SCREEN_TYPE")) }
    )

    /**
     * Created lazily on first access, which happens in onViewCreated, with the topic, the shared
     * tabs view model and the screen type as constructor parameters.
     */
    val articlesViewModel: ArticlesViewModel by viewModel {
        val topic1 = arguments?.getParcelable<Topic>("TOPIC")
        parametersOf(topic1, this.tabsViewModel, this.screenType)
    }


    internal val articles = mutableListOf<Article>()

    internal val settingsProvider = inject<ArticlesDiffer>()

    private val analyticsPrefCache by inject<AnalyticsPrefCache>()

    internal val adapterItemsOrganizer: FeedBuilder by inject {
        parametersOf(arguments?.getSerializable("SCREEN_TYPE"), arguments?.getParcelable<Topic>("TOPIC"))
    }

    private val imagesUtils by inject<ImagesUtils>()

    /**
     * Handed to ArticlesAdapter, which calls it for clicks, impressions and highlights scrolls on
     * list items.
     */
    private val listener = object : ArticleActionListener {
        override fun onWeatherRefresh() {
            //not used
        }

        override fun onWeatherClick() {
            //not used
        }

        // Goes straight to trackEvent with only a funnel dimension, so reportAppEvent's screen,
        // experience and topic dimensions are not added here.
        override fun onHighlightsScroll() {
            trackEvent(
                AnalyticsEvent2(
                    "user item horizontal scroll", true, true, null,
                    dimensionSetOf(AnalyticsEvent.DimensionFunnel("app product funnel"))
                )
            )
        }

        // Opens the menu bottom sheet for the article's source; the bundle keys are the extras the
        // menu fragment reads. Using childFragmentManager ties the sheet to this fragment's
        // lifecycle.
        override fun onArticleMenuClick(article: Article, topic: Topic) {
            val menuType = MenuType.Article(article.source)
            val experience = SourceExperience.APP
            val menuFragment = MenuBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("menu_type_extra", menuType)
            bundle.putString("entry_point_extra", "app")
            bundle.putSerializable("experience_type_extra", experience)
            menuFragment.arguments = bundle
            menuFragment.show(childFragmentManager, "menu")
        }

        // Reports a screen-leave event first, then an "article click" for the item's layout, then
        // opens the article. An item that is none of the three article kinds still sends the leave
        // event but is neither tracked nor opened, because neither when has an else branch.
        override fun onItemClick(position: Int, adapterItem: ArticleListItem) {
            val leaveDimensions = dimensionSetOf(
                AnalyticsEvent.DimensionScreen(getScreenName()),
                AnalyticsEvent.DimensionAction("article click"),
                AnalyticsEvent.DimensionTopic(topic.title)
            )
            reportAppEvent("${getScreenName()} screen leave", true, true, null, leaveDimensions)
            when (adapterItem) {
                is ArticleListItem.ArticleItem.BigArticleItem -> {
                    trackArticleEvent(
                        "article click",
                        position,
                        adapterItem.article,
                        adapterItem.topic.id,
                        "big"
                    )
                }
                is ArticleListItem.ArticleItem.SmallArticleItem -> {
                    trackArticleEvent(
                        "article click",
                        position,
                        adapterItem.article,
                        adapterItem.topic.id,
                        "small"
                    )
                }
                is ArticleListItem.ArticleItem.HighlightsArticleItem -> {
                    // Highlights items pass isUsePosition = false, so the event carries a fixed
                    // position of 1 and the real place as an index.
                    trackArticleEvent(
                        "article click",
                        position,
                        adapterItem.article,
                        adapterItem.topic.id,
                        "square",
                        isUsePosition = false,
                        isUserAction = true,
                        isSendEnabled = true
                    )
                }
            }
            // Runs after the analytics calls so the click is reported before WebViewActivity
            // starts.
            when (adapterItem) {
                is ArticleListItem.ArticleItem.BigArticleItem -> {
                    openArticle(adapterItem.article, adapterItem.topic)
                }
                is ArticleListItem.ArticleItem.SmallArticleItem -> {
                    openArticle(adapterItem.article, adapterItem.topic)
                }
                is ArticleListItem.ArticleItem.HighlightsArticleItem -> {
                    openArticle(adapterItem.article, adapterItem.topic)
                }
            }
        }

        // Impressions are built with isSendEnabled = false for every layout, unlike the click
        // events.
        override fun onItemShown(position: Int, adapterItem: ArticleListItem) {
            if (adapterItem is ArticleListItem.ArticleItem) {
                when (adapterItem) {
                    is ArticleListItem.ArticleItem.BigArticleItem -> {
                        trackArticleEvent(
                            "article impression",
                            position,
                            adapterItem.article,
                            adapterItem.topic.id,
                            "big",
                            isUserAction = true,
                            isSendEnabled = false
                        )
                    }
                    is ArticleListItem.ArticleItem.SmallArticleItem -> {
                        trackArticleEvent(
                            "article impression",
                            position,
                            adapterItem.article,
                            adapterItem.topic.id,
                            "small",
                            isUserAction = true,
                            isSendEnabled = false
                        )
                    }
                    is ArticleListItem.ArticleItem.HighlightsArticleItem -> {
                        trackArticleEvent(
                            "article impression",
                            position,
                            adapterItem.article,
                            adapterItem.topic.id,
                            "square",
                            isUsePosition = false,
                            isUserAction = true,
                            isSendEnabled = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Built while the fragment is constructed, so imagesUtils is resolved at that point rather
     * than on first use.
     */
    @JvmField val adapter = ArticlesAdapter(listener, imagesUtils)

    /**
     * The progress row is shown before loadMore is called so it appears at once while the next
     * page loads.
     */
    @JvmField val scrollListener = PaginationScrollListener(object : PaginationScrollListener.PaginationCallback {
        override fun onLoadNextPage() {
            adapter.setProgressVisible(true)
            articlesViewModel.loadMore()
            reportAppEvent("user vertical scroll to add more content", true, true, null, DimensionSet())
        }

        override fun onScrollToTop() {
            trackEvent(
                AnalyticsEvent2("user vertical scroll", true, true, null)
            )
        }
    })

    
    /**
     * The when over ScreenType is exhaustive, so adding a ScreenType value stops compilation here
     * until it is mapped to a SourceScreen. The experience comes from the stored preference, not
     * from this screen.
     */
    private fun openArticle(article: Article, topic: Topic) {
        Logger.log("Open article: $article")
        val screen = when (screenType) {
            ScreenType.EXPLORE -> SourceScreen.EXPLORE
            ScreenType.HEADLINES -> SourceScreen.HEADLINES
            ScreenType.FOR_YOU -> SourceScreen.FOR_YOU
        }
        val type = SourceExperience.fromExperience(analyticsPrefCache.getLastEngagedEntryPoint())
        WebViewActivity.start(
            requireActivity(),
            WebViewActivity.Data.ArticleData(
                article,
                topic,
                TouchPoint.FEED,
                screen,
                type
            )
        )
    }

    /**
     * The parent fragment must implement Reloadable; otherwise attaching throws, so the failure
     * shows up at once rather than at the first retry.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        refreshListener = parentFragment as? Reloadable
            ?: throw IllegalStateException("target fragment must implement onRefresh")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "TOPIC" argument makes the non-null assertion throw here, before any view or
        // analytics code runs.
        topic = arguments?.getParcelable<Topic>("TOPIC")!!
    }

    /**
     * Defaults give a user-initiated, sent event with 1-based positions; callers override only
     * what differs.
     */
    private fun trackArticleEvent(
        eventName: String,
        position: Int,
        article: Article,
        topicId: String,
        viewMode: String,
        isUsePosition: Boolean = true,
        isUserAction: Boolean = true,
        isSendEnabled: Boolean = true,
        entryEvent: EntryEvent? = null,
    ) {
        reportAppEvent(
            eventName,
            isUserAction,
            isSendEnabled,
            entryEvent,
            getNewsArticleEventData(position, article, viewMode, isUsePosition, topicId)
        )
    }

    // Adds the screen, funnel and experience dimensions of the app to the given ones and reports the event
    private fun reportAppEvent(
        name: String,
        isUserAction: Boolean,
        isSendEnabled: Boolean,
        entryEvent: EntryEvent?,
        dimensions: DimensionSet
    ) {
        // Dimensions are added in order: the app's base set, then newsDimensions (the topic
        // title), then the caller's set.
        val eventDimensions = DimensionSet()
        eventDimensions.addDimensions(
            setOf(
                AnalyticsEvent.DimensionScreen(getScreenName()),
                AnalyticsEvent.DimensionFunnel("app product funnel"),
                AnalyticsEvent.DimensionExperience("app")
            )
        )
        eventDimensions.addDimensions(getNewsDimensions())
        eventDimensions.addAllFrom(dimensions)
        Analytics.reportEvent(AnalyticsEvent2(name, isUserAction, isSendEnabled, entryEvent, eventDimensions))
    }

    /**
     * Mixes item and fragment data: topicId comes from the list item, but the topic title always
     * comes from this fragment's topic.
     */
    private fun getNewsArticleEventData(
        position: Int,
        article: Article,
        viewMode: String,
        isUsePosition: Boolean,
        topicId: String
    ): DimensionSet {
        return DimensionSet().apply {
            addDimension(AnalyticsEvent.DimensionContentType("article"))
            addDimension(AnalyticsEvent.DimensionTopicId(topicId))
            addDimension(AnalyticsEvent.DimensionTopic(topic.title))
            addDimension(AnalyticsEvent.DimensionProvider(article.provider))
            addDimension(AnalyticsEvent.DimensionSourceId(article.source.title))
            addDimension(AnalyticsEvent.DimensionFunnel("article product funnel"))
            addDimension(AnalyticsEvent.DimensionImageSize(viewMode))
            // Uses the article's score for this topic id, falling back to 0.0 when the article has
            // no entry for it.
            addDimension(AnalyticsEvent.DimensionScore(article.topics[topicId]?.toDouble() ?: 0.0))
            addDimension(AnalyticsEvent.DimensionArticleId(article.id))
            addDimension(AnalyticsEvent.DimensionArticleUrl(article.articleUrl))
            // Treats article.date as epoch milliseconds and formats it with an English locale so
            // the day string does not depend on the device language.
            addDimension(
                AnalyticsEvent.DimensionDate(
                    SimpleDateFormat(DateFormat.YEAR_MONTH_DAY_FORMAT.format, Locale.ENGLISH).format(
                        Date(article.date)
                    )
                )
            )
            addDimension(AnalyticsEvent.DimensionTitle(article.title))
            // Adapter positions are 0-based and the reported ones are 1-based, e.g. position 4 is
            // sent as 5. Without a position it sends position 1 and index 5 instead.
            if (isUsePosition) {
                addDimension(AnalyticsEvent.DimensionPosition(position.toLong() + 1))
            } else {
                addDimension(AnalyticsEvent.DimensionPosition(1))
                addDimension(AnalyticsEvent.DimensionIndex(position.toLong() + 1))
            }
        }
    }

    /**
     * Touches the synthetic errorView, so it may only be called while the fragment's view exists.
     */
    fun showErrorView(show: Boolean) {
        Logger.log("showErrorView -> $show")
        errorView.isVisible = show
    }

    /**
     * Toggles the shimmer and the refresh layout as a pair so exactly one of them is visible. The
     * animation is stopped whenever the shimmer is hidden.
     */
    fun showShimmer(show: Boolean) {
        if (show) {
            shimmerLayout.startShimmer()
            swipeRefreshLayout.isVisible = false
            shimmerLayout.isVisible = true
        } else {
            shimmerLayout.stopShimmer()
            shimmerLayout.isVisible = false
            swipeRefreshLayout.isVisible = true
        }
    }

    override fun onDestroyView() {
        articlesRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops the parent reference so a detached fragment no longer calls into it.
        refreshListener = null
        super.onDetach()
    }

    /**
     * Builds the placeholder list, shows it, then wires the real list, state observer,
     * pull-to-refresh and error retry.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        articlesShimmerRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Fills 30 placeholder rows: EXPLORE has one horizontal row plus 30 - 1 = 29 small rows,
        // HEADLINES has 30 - 0 = 30 big rows, and FOR_YOU gets an empty list.
        val dummyItems = mutableListOf<Any>()
        when (screenType) {
            ScreenType.EXPLORE -> {
                dummyItems.add(ShimmerViewTypes.HORIZONTAL_LIST_TYPE)
                val smallDummyItems: List<Any> = ShimmerViewTypes.SMALL_TYPE.times(30 - dummyItems.size)
                dummyItems.addAll(smallDummyItems)
            }
            ScreenType.HEADLINES -> {
                val bigDummyItems: List<Any> = ShimmerViewTypes.BIG_TYPE.times(30 - dummyItems.size)
                dummyItems.addAll(bigDummyItems)
            }
            ScreenType.FOR_YOU -> Unit
        }
        articlesShimmerRecyclerView.adapter = ShimmerAdapter(dummyItems)
        showShimmer(true)

        articlesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        articlesRecyclerView.adapter = adapter
        // Registers the pagination listener so that scrolling near the end calls onLoadNextPage
        // and scrolling back up calls onScrollToTop.
        articlesRecyclerView.addOnScrollListener(scrollListener)

        // Observing with viewLifecycleOwner stops state delivery when the view is destroyed, so
        // the observer never touches views that no longer exist.
        articlesViewModel.state
            .observe(viewLifecycleOwner, ArticlesStateObserver(this))

        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_ic_color)
        // ArticlesRefreshListener receives this fragment and handles swipe-to-refresh.
        swipeRefreshLayout.setOnRefreshListener { refreshListener?.reload() }
        errorView.setListener(object : ErrorView.RetryListener {
            override fun onRetry() {
                // Retry goes to the parent's reload rather than to this fragment's view model; the
                // safe call makes it a no-op after detach.
                refreshListener?.reload()
            }
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
