/*
 * Decides whether to show one scheduled news notification for a background work run and, if so,
 * shows it. The handler first checks the validator and the notification channel, then fetches an
 * article for the user's topics. It builds a big-image notification, dispatches it, records it in
 * preferences, reports analytics, schedules a timed dismissal and starts interstitial ad
 * preloading. A mutex runs calls to handle one at a time, so the read-then-write of the saved
 * hash-code set and the last-notification time never interleave within one handler instance.
 */
package com.ironsource.aura.news.workers.notification_worker

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.articles.ArticleKeyer
import app.articles.ArticleResult
import app.articles.TopicsArticlesSource
import app.interests.InterestTopicsRepository
import app.notification.BigImageNotification
import app.notification.NotificationUiFactory
import app.notifications.NotificationActionData
import app.notifications.NotificationActionHandler
import topics.TopicResolver
import ad.preload.InterstitialPreloader
import channel.NotificationChannelProvider
import channel.isEnabled
import com.ironsource.aura.news.analytics.dimensionSetOf
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.ironsource.aura.news.ads.preload.PreloadTrigger
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.notifications.NotificationData
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.notifications.ui.NotificationUI
import com.ironsource.aura.news.utils.date_utils.DateFormat
import com.ironsource.aura.news.workers.dismiss_notification_worker.DismissNotificationWorker
import logging.Logger
import dismiss.DismissNotificationWorkerManager
import validation.NotificationWorkerValidator
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import aura.config.ConfigProvider
import prefs.AppState

/**
 * Results go back to the calling worker as SUCCESS, FAILED or RETRY; the worker's attempt count
 * and retry limit are passed in through Data.
 */
class NotificationWorkerHandler(
    private val interestsTopicsRepository: InterestTopicsRepository,
    private val articlesRepository: TopicsArticlesSource,
    private val notificationChannelProvider: NotificationChannelProvider,
    private val configProvider: ConfigProvider,
    private val prefCache: AppState,
    private val notificationManagerAction: NotificationActionHandler,
    private val notificationUIProvider: NotificationUiFactory,
    private val dismissNotificationWorkerManager: DismissNotificationWorkerManager,
    private val notificationWorkerValidator: NotificationWorkerValidator,
    private val preloadAdsManager: InterstitialPreloader,
    private val articleHashCodeProvider: ArticleKeyer,
) {

    /**
     * Builds the analytics details string; restTime comes from the current remote config at call
     * time, not from the notification data itself.
     */
    fun NotificationData.describe() =
        "restTime: ${configProvider.config.notifications?.restTime}, " +
            "startTime: $startTime, " +
            "contentProviderList: $contentProviderList, " +
            "notificationTimeout: $notificationTimeout, " +
            "template: $template"

    /**
     * RETRY is returned only when the article fetch fails and attempts remain; every other outcome
     * is SUCCESS or FAILED.
     */
    enum class Result {
        SUCCESS,
        FAILED,
        RETRY
    }

    /**
     * Falls back to all available topics when the user follows none, so an empty follow list still
     * yields topics to fetch from.
     */
    suspend fun getTopics(): Set<Topic> {
        val followedTopics = interestsTopicsRepository.getFollowedTopics()
        val topicList =
            if (followedTopics.isEmpty()) interestsTopicsRepository.getTopics()
            else followedTopics
        // Collecting into a Set drops entries that compare equal under Topic's equals.
        return topicList.map { Topic(it.id, it.title, it.icon) }.toSet()
    }

    /**
     * runAttemptCount is compared against maxNotificationRetries to choose between RETRY and
     * FAILED.
     */
    data class Data(
        val runAttemptCount: Int,
        val maxNotificationRetries: Int,
        val notificationData: NotificationData
    )

    private val mutex = Mutex()

    /**
     * Every early return goes through return@withLock, so the mutex is released on each path.
     */
    suspend fun handle(
        context: Context,
        attemptData: Data
    ): Result = mutex.withLock {
        Logger.debug("Show notification: ${attemptData.notificationData.startTime}, template: ${attemptData.notificationData.template}")

        /**
         * An already-shown notification counts as SUCCESS, so the worker does not retry it.
         */
        if (!notificationWorkerValidator.shouldShow(attemptData.notificationData)) {
            Logger.tree.warn("notification ${attemptData.notificationData.startTime} already shown, skip showing notification")
            return@withLock Result.SUCCESS
        }

        /**
         * The key is the hash code of the notification data. Its string form is stored in a
         * preferences string set that is read once here and extended on terminal outcomes.
         */
        val notificationHashCode = attemptData.notificationData.hashCode().toString()
        val notificationSetOfHashCodes =
            prefCache.store.preferences.getStringSet(
                "notifications_workers_run_hash_code_set",
                setOf()
            )!!

        /**
         * A disabled channel is a terminal failure: the hash code is saved and FAILED is returned
         * without fetching any articles.
         */
        if (!attemptData.notificationData.isEnabled(notificationChannelProvider)) {
            trackNotificationFailure(
                "app info - notification toggle",
                "user app info disable",
                attemptData.notificationData
            )
            addHashCodeToSavedSet(notificationSetOfHashCodes, notificationHashCode)
            Logger.debug("System notification channel disable")
            return@withLock Result.FAILED
        }

        /**
         * Topics are resolved before the fetch so followed-topic changes made before this run are
         * used.
         */
        val topics = getTopics()
        val articles = attemptData.notificationData.contentProviderList
        /**
         * Missing extra params for the notification touch point fall back to an empty map rather
         * than failing.
         */
        val extraParams = configProvider.config.contentExtraParams[TouchPoint.NOTIFICATION] ?: emptyMap()

        /**
         * Any ArticleResult other than Failure or Success ends the run as SUCCESS with nothing
         * shown and nothing saved.
         */
        when (val news = articlesRepository.fetchTopicsPage(topics, articles, extraParams)) {
            is ArticleResult.Failure -> {
                Logger.error(news.error)

                trackNotificationFailure(
                    "notification failed to show",
                    "API_failed",
                    attemptData.notificationData
                )

                // With maxNotificationRetries 3, runAttemptCount 2 gives RETRY and nothing is
                // saved, while runAttemptCount 3 saves the hash code and gives FAILED.
                return@withLock if (attemptData.runAttemptCount < attemptData.maxNotificationRetries) {
                    Logger.debug("Notification worker failed, attemptCount: ${attemptData.runAttemptCount} -> try again")
                    Result.RETRY
                } else {
                    Logger.debug("Notification worker failed, stop attempt")
                    addHashCodeToSavedSet(notificationSetOfHashCodes, notificationHashCode)
                    Result.FAILED
                }
            }
            is ArticleResult.Success -> {
                val article = news.article
                // The topic is resolved from the article and config; the notification is always
                // built as the big-image type.
                val notificationUi: NotificationUI = notificationUIProvider.createNotification(
                    context,
                    notificationChannelProvider,
                    article,
                    TopicResolver.resolveTopic(article, configProvider),
                    attemptData.notificationData,
                    NotificationUI.TYPE.BIG_IMAGE
                )
                // The continuation is handed to showNotification. If it returns a value, that
                // value is used at once; if it returns the suspension marker, this coroutine waits
                // until showNotification resumes it, still holding the mutex.
                val notification = suspendCoroutineUninterceptedOrReturn<android.app.Notification?> { (notificationUi as BigImageNotification).showNotification(it) }

                // A null result is a terminal failure that is reported but does not save the hash
                // code, unlike the other terminal failures.
                if (notification != null) {
                    // The layout id doubles as the notification id, so the dismiss worker receives
                    // the same id that was dispatched.
                    val notificationId = notificationUi.getLayoutId()
                    notificationManagerAction.dispatch(
                        NotificationActionData(notificationId, notification)
                    )
                    addHashCodeToSavedSet(notificationSetOfHashCodes, notificationHashCode)
                    // Stores the show time in epoch milliseconds.
                    prefCache.lastNotificationTime = System.currentTimeMillis()
                    trackNotificationShown(attemptData.notificationData, article)
                    scheduleDismissNotification(article, attemptData.notificationData, notificationId)
                    preloadAdsManager.startPreloadInterstitialAds(PreloadTrigger.NOTIFICATION, "notification shown")
                    Result.SUCCESS
                } else {
                    Logger.tree.warn("can not show notification - notification is null")

                    trackNotificationFailure(
                        "notification failed to show",
                        "notification_is_null",
                        attemptData.notificationData
                    )
                    Result.FAILED
                }
            }
            else -> Result.SUCCESS
        }
    }

    /**
     * Sends a failure event whose dismiss-reason dimension carries the short reason code and whose
     * details carry the describe() string.
     */
    fun trackNotificationFailure(
        message: String,
        failureReason: String,
        notificationData: NotificationData
    ) {
        com.ironsource.aura.news.analytics.Analytics.reportEvent(
            AnalyticsEvent(
                message,
                false,
                false,
                null,
                dimensionSetOf(
                    Dimension.DimensionDismissReason(failureReason),
                    Dimension.DimensionDetails(notificationData.describe()),
                    Dimension.DimensionFunnel("app product funnel"),
                    Dimension.DimensionApp("notification")
                )
            )
        )
    }

    /**
     * Builds one analytics event for a shown notification, marked as a session START entry event.
     */
    fun trackNotificationShown(notificationData: NotificationData, article: Article) {
        val dimensionSet = DimensionSet().apply {
            addDimension(Dimension.DimensionDetails(notificationData.describe()))
            addDimension(Dimension.DimensionTemplate(notificationData.template.toString().toLowerCase(Locale.ENGLISH)))
            addDimension(Dimension.DimensionProvider(article.provider))
            // article.date is treated as epoch milliseconds and formatted with the year-month-day
            // pattern in an English locale.
            addDimension(Dimension.DimensionDate(SimpleDateFormat(DateFormat.YEAR_MONTH_DAY_FORMAT.format, Locale.ENGLISH).format(Date(article.date))))
            addDimension(Dimension.DimensionArticle(article.id))
            addDimension(Dimension.DimensionApp("notification"))
            addDimension(Dimension.DimensionExperience("notification"))
            addDimension(Dimension.DimensionFunnel("app product funnel"))
            addDimension(Dimension.DimensionArticleKey(articleHashCodeProvider.keyOf(article).toString()))
            // The topic dimension is added only when the article resolves to a topic; the resolver
            // is called a second time to read its id.
            if (TopicResolver.resolveTopic(article, configProvider) != null) {
                addDimension(Dimension.DimensionTopic(TopicResolver.resolveTopic(article, configProvider)!!.id))
            }
        }

        com.ironsource.aura.news.analytics.Analytics.reportEvent(
            AnalyticsEvent(
                "notification shown",
                false,
                false,
                com.ironsource.aura.news.analytics.session.EntryEvent.START,
                dimensionSet
            )
        )
    }

    /**
     * Enqueues a one-time worker that dismisses the shown notification after notificationTimeout
     * minutes.
     */
    fun scheduleDismissNotification(
        article: Article,
        notificationData: NotificationData,
        notificationId: Int
    ) {
        // A null timeout means the notification stays until the user clears it.
        val timeout = notificationData.notificationTimeout
        if (timeout == null) {
            Logger.debug("notificationTimeout is null - won't need to dismiss notification")
            return
        }

        // Zero is allowed and gives an immediate dismissal; for example, a timeout of 30 enqueues
        // work delayed by 30 minutes.
        if (timeout < 0) {
            Logger.tree.warn("notificationTimeout is less than 0 - won't need to dismiss notification")
            return
        }

        Logger.debug("Enqueue dismiss notification (initialDelay: $timeout min)")
        // Each pair is put into a work Data builder by key. The article is serialized to JSON with
        // the manager's Moshi adapter so the dismiss worker can rebuild it.
        val data = arrayOf(
            "DATA_NOTIFICATION_ID" to notificationId,
            "DATA_CONTENT_PROVIDER_LIST" to notificationData.contentProviderList?.toString(),
            "DATA_START_TIME" to notificationData.startTime,
            "DATA_NOTIFICATION_TIMEOUT" to notificationData.notificationTimeout,
            "DATA_TEMPLATE" to notificationData.template.toString(),
            "ARTICLE" to dismissNotificationWorkerManager.moshi.adapter(Article::class.java).toJson(article)
        ).fold(androidx.work.Data.Builder()) { builder, pair ->
            builder.put(pair.first, pair.second)
        }.build()

        // The shared tag lets all pending dismiss requests be looked up or cancelled together.
        val dismissNotificationWork = OneTimeWorkRequest.Builder(DismissNotificationWorker::class.java)
            .setInitialDelay(timeout, TimeUnit.MINUTES)
            .addTag("DismissNotificationWork")
            .setInputData(data)
            .build()
        // The WorkManager instance is obtained from the dismiss manager's context, not from the
        // context passed to handle.
        WorkManager.getInstance(dismissNotificationWorkerManager.context).enqueue(dismissNotificationWork);
    }

    /**
     * Copies the snapshot read earlier, adds the new key and saves the whole set. Adding a key
     * that is already present leaves the set unchanged.
     */
    fun addHashCodeToSavedSet(
        notificationSetOfHashCodes: Set<String>,
        notificationHashCode: String
    ) {
        val set = notificationSetOfHashCodes.toMutableSet()
        set.add(notificationHashCode)
        prefCache.saveHashCodeSet(set)
    }
}
