/*
 * Runs as a WorkManager coroutine job that reports an analytics dismiss event for a notification
 * and then dispatches a dismiss action for that notification id. Every value comes from the work
 * input data, and an optional article JSON string is decoded with Moshi to add article-specific
 * dimensions. The event is built with the dimension set before any dimensions are added to that
 * set. Dependencies are resolved lazily through Koin injection.
 */
package com.ironsource.aura.news.workers.dismiss_notification_worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.articles.ArticleKeyer
import app.notifications.NotificationActionData
import app.notifications.NotificationActionHandler
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.utils.date_utils.DateFormat
import com.squareup.moshi.Moshi
import aura.config.ConfigProvider
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionArticleId
import events.AnalyticsEvent.DimensionArticleKey
import events.AnalyticsEvent.DimensionDate
import events.AnalyticsEvent.DimensionDebugInfo
import events.AnalyticsEvent.DimensionDismissReason
import events.AnalyticsEvent.DimensionExperience
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionProvider
import events.AnalyticsEvent.DimensionTemplate
import events.AnalyticsEvent.DimensionTopic
import events.AnalyticsEvent2
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import topics.TopicResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DismissNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    private val moshi: Moshi by inject()
    val config: ConfigProvider by inject()
    private val articleSerializer: ArticleKeyer by inject()
    /**
     * The named qualifier picks which handler receives the dismiss action; the handler registered
     * under that name must exist when it is first used.
     */
    private val notificationManager: NotificationActionHandler by inject(qualifier = named("NOTIFICATION_DISMISS_ACTION"))

    override suspend fun doWork(): Result {
        Logger2.log("DismissNotificationWorker start work")
        // Zero is both the missing-key default and the failure signal, so an id of 0 fails the
        // work before any analytics are reported.
        val notificationId = inputData.getInt("DATA_NOTIFICATION_ID", 0)
        if (notificationId == 0) {
            Logger2.warn("How it can be notificationId 0")
            return androidx.work.ListenableWorker.Result.failure()
        }
        val startTime = inputData.getString("DATA_START_TIME")
        val timeOutMillis =
            inputData.getLong("DATA_NOTIFICATION_TIMEOUT", 0L)
        val template = inputData.getString("DATA_TEMPLATE")
        val contentProviderList = inputData.getString("DATA_CONTENT_PROVIDER_LIST")
        // This is null when no ARTICLE string is present or when fromJson returns null, and then
        // every article-based dimension below is skipped.
        val article: Article? =
            inputData.getString("ARTICLE")?.let { json ->
                moshi.adapter(Article::class.java).fromJson(json)
            }
        val dims = DimensionSet()
        val analytics = Analytics

        val dismissEvent =
            AnalyticsEvent2("notification dismiss", false, false, EntryEvent.FINISH, dims)
        article?.let { articleSerializer.keyOf(it).toString() }
            ?.let { dims.addDimension(DimensionArticleKey(it)) }

        // The raw input values are packed into one debug string: absent strings appear as the text
        // null, and a missing timeout appears as 0.
        dims.addDimension(
            DimensionDebugInfo(
                "restTime: ${config.config.notifications?.restTime}" + ", startTime: $startTime" +
                        ", " + "contentProviderList: $contentProviderList" +
                        ", " + "notificationTimeout: $timeOutMillis" +
                        ", " + "template: $template"
            )
        )
        // Calling toString on a null template yields the text "null", so the template dimension is
        // still added with that value instead of being omitted.
        dims.addDimension(DimensionTemplate(template.toString().lowercase(Locale.ENGLISH)))
        dims.addDimension(DimensionExperience("notification"))
        dims.addDimension(DimensionDismissReason("config dismiss - timeout"))
        dims.addDimension(DimensionFunnel("app product funnel"))
        dims.addDimension(DimensionApp("notification"))
        article?.also { dims.addDimension(DimensionProvider(it.provider)) }
        article?.also {
            dims.addDimension(
                DimensionDate(
                    SimpleDateFormat(DateFormat.YEAR_MONTH_DAY_FORMAT.format, Locale.ENGLISH).format(Date(it.date))
                )
            )
        }
        article?.also { dims.addDimension(DimensionArticleId(it.id)) }
        article
            ?.also {
                // The topic is resolved twice, first for the null check and again to read its id.
                if (TopicResolver.resolveTopic(it, config) != null) {
                    dims.addDimension(DimensionTopic(TopicResolver.resolveTopic(it, config)!!.id))
                }
            }
        analytics.reportEvent(dismissEvent)
        // The dismiss action is dispatched only after the analytics event has been reported.
        notificationManager.dispatch(
            NotificationActionData(notificationId, null)
        )
        return Result.success()
    }

}
