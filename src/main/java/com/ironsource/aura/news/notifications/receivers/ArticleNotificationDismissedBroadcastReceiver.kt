/*
 * Reports a "notification dismiss" analytics event when a dismissal broadcast arrives for an
 * article notification. onReceive reads the article, topic and optional notification data from the
 * intent extras. If the context, article or topic is missing, it logs an error and returns without
 * reporting. Otherwise it builds a single event whose dimensions combine the article, the topic,
 * the notification data and the configured notification rest time.
 */
package com.ironsource.aura.news.notifications.receivers

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.articles.ArticleKeyer

import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.notifications.NotificationData
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.utils.date_utils.DateFormat

import aura.config.ConfigProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension

import logging.Logger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ArticleNotificationDismissedBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Both dependencies are fetched from Koin only on first access, so nothing is looked up until
     * an event is built. The synchronized lazy gives every caller the same instance.
     */
    private val configRepository: ConfigProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val articleIdResolver: ArticleKeyer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.debug("User dismissed notification")
        // The extra keys must match the ones the sender put on the intent. A key that doesn't
        // match reads as null, and the checks below then drop the event.
        val article = intent?.getParcelableExtra<Article>("EXTRA_ARTICLE")
        val topic = intent?.getParcelableExtra<Topic>("EXTRA_TOPIC")
        if (context == null) {
            Logger.instance.error("How it can be that context is null")
            return
        }
        if (article == null) {
            Logger.instance.error("How it can be that article is null")
            return
        }
        if (topic == null) {
            Logger.instance.error("How it can be that topic is null")
            return
        }
        // Notification data is optional and is read only after the required checks pass. When it
        // is absent, each field it feeds shows up as the text null instead of stopping the report.
        val notificationData = intent?.getParcelableExtra<NotificationData>("EXTRA_NOTIFICATION_DATA")
        // Sends exactly one event per dismissal. Date(long) treats article.date as epoch
        // milliseconds and formats it with the year-month-day pattern. The English locale keeps
        // that date and the lowercased template the same whatever the device language is. A
        // missing template becomes "null", because toString on null returns that text.
        Analytics.reportEvent(
            AnalyticsEvent(
                "notification dismiss",
                false,
                false,
                EntryEvent.FINISH,
                dimensionSetOf(
                    Dimension.DimensionArticleKey(articleIdResolver.keyOf(article).toString()),
                    Dimension.DimensionDismissReason("user dismiss"),
                    Dimension.DimensionDebugInfo("restTime: ${configRepository.config.notifications?.restTime}, startTime: ${notificationData?.startTime}, contentProviderList: ${notificationData?.contentProviderList}, notificationTimeout: ${notificationData?.notificationTimeout}, template: ${notificationData?.template}"),
                    Dimension.DimensionTemplate(notificationData?.template.toString().lowercase(Locale.ENGLISH)),
                    Dimension.DimensionProvider(article.provider),
                    Dimension.DimensionTopicId(topic.id),
                    Dimension.DimensionDate(SimpleDateFormat(DateFormat.YEAR_MONTH_DAY_FORMAT.format, Locale.ENGLISH)
                        .format(Date(article.date))),
                    Dimension.DimensionArticleId(article.id),
                    Dimension.DimensionApp("notification"),
                    Dimension.DimensionFunnel("app product funnel")
                )
            )
        )
    }
}
