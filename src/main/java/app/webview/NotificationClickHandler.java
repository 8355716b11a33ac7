/*
 * Sends one "notification click" analytics event when an incoming intent's WebView data marks it
 * as opened from a notification. It reads the article, the topic and the optional notification
 * data from the intent extras. From these, the config provider's notification settings and a key
 * computed for the article, it builds ten dimensions and reports them through the shared Analytics
 * instance. Intents from other sources, or missing the article or topic, report nothing.
 */
package app.webview;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import android.content.Intent;


import events.AnalyticsEvent;
import events.AnalyticsEvent2;
import app.articles.ArticleKeyer;
import aura.config.ConfigProvider;
import logging.Logger;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.notifications.NotificationData;
import com.ironsource.aura.news.data.notifications.NotificationsConfig;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.presentation.SourceExperience;
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity;
import com.ironsource.aura.news.utils.date_utils.DateFormat;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports a "notification click" analytics event when the intent was opened from a notification.
 */
public final class NotificationClickHandler implements IntentHandler {
    public final ConfigProvider configProvider;
    public final ArticleKeyer articleHashCodeProvider;

    public NotificationClickHandler(ConfigProvider configProvider, ArticleKeyer articleHashCodeProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(articleHashCodeProvider, "articleHashCodeProvider");
        this.configProvider = configProvider;
        this.articleHashCodeProvider = articleHashCodeProvider;
    }

    @Override
    public void handleIntent(Intent intent) {
        WebViewActivity.Data webViewData;
        SourceExperience experience;

        // A null intent or a missing EXTRA_DATA leaves experience null. Null never equals
        // NOTIFICATION, so the method then returns without effect.
        if (intent != null && (webViewData = (WebViewActivity.Data) intent.getParcelableExtra("EXTRA_DATA")) != null) {
            experience = webViewData.getSourceExperience();
        } else {
            experience = null;
        }

        if (experience == SourceExperience.NOTIFICATION) {
            Logger.debug("User clicked notification");

            // The intent is non-null here, because a null intent cannot produce the NOTIFICATION
            // experience.
            Article article = (Article) intent.getParcelableExtra("EXTRA_ARTICLE");
            Topic topic = (Topic) intent.getParcelableExtra("EXTRA_TOPIC");

            // A missing article or topic is logged as an error and the event is dropped. The
            // dimensions below dereference both, so they must be present.
            if (article == null) {
                Logger.tree.error("How it can be that article is null", new Object[0]);
                return;
            }
            if (topic == null) {
                Logger.tree.error("How it can be that topic is null", new Object[0]);
                return;
            }

            // Notification data is optional. Each field read from it below falls back to null,
            // which is appended as the text null.
            NotificationData notificationData = (NotificationData) intent.getParcelableExtra("EXTRA_NOTIFICATION_DATA");
            Analytics analytics = Analytics.INSTANCE;
            AnalyticsEvent[] dimensions = new AnalyticsEvent[10];
            StringBuilder builder = new StringBuilder("restTime: ");
            // The notifications config may also be null, in which case the text reads restTime:
            // null.
            NotificationsConfig notifications = configProvider.config.getNotifications();
            // When both the config and the notification data are absent, the result is restTime:
            // null, startTime: null, contentProviderList: null, notificationTimeout: null,
            // template: null.
            String notificationInfo = builder.append(notifications == null ? null : notifications.getRestTime()).append(", startTime: ")
                    .append(notificationData == null ? (Object) null : (Object) notificationData.getStartTime())
                    .append(", contentProviderList: ").append(notificationData == null ? null : notificationData.getContentProviderList())
                    .append(", notificationTimeout: ").append(notificationData == null ? null : notificationData.getNotificationTimeout())
                    .append(", template: ").append(notificationData == null ? null : notificationData.getTemplate()).toString();
            dimensions[0] = new AnalyticsEvent.DimensionNotificationConfig(notificationInfo);

            // String.valueOf turns a missing template into the text null, so the template
            // dimension becomes "null". Lowercasing with Locale.ROOT keeps the result the same on
            // any device language.
            String templateText = String.valueOf(notificationData != null ? notificationData.getTemplate() : null);
            Locale locale = Locale.ROOT;
            String templateName = templateText.toLowerCase(locale);
            dimensions[1] = new AnalyticsEvent.DimensionTemplate(templateName);
            dimensions[2] = new AnalyticsEvent.DimensionSource(article.source.getTitle());
            dimensions[3] = new AnalyticsEvent.DimensionTopic(topic.id);
            // The article's key from the ArticleKeyer is sent as its decimal text.
            dimensions[4] = new AnalyticsEvent.DimensionArticleHash(String.valueOf(articleHashCodeProvider.keyOf(article)));

            // Date treats article.date as epoch milliseconds. The formatter uses the default time
            // zone, so the same article can map to a different day on devices in other zones.
            long publishTime = article.date;
            DateFormat dateFormat = DateFormat.YEAR_MONTH_DAY_FORMAT;
            Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
            // Locale.ENGLISH keeps the digits and any month text fixed, whatever the device locale
            // is.
            String publishDate = new SimpleDateFormat(dateFormat.getFormat(), Locale.ENGLISH).format(new Date(publishTime));
            Intrinsics.checkNotNullExpressionValue(publishDate, "sdf.format(Date(epochTime))");
            dimensions[5] = new AnalyticsEvent.DimensionPublishDate(publishDate);
            dimensions[6] = new AnalyticsEvent.DimensionArticleId(article.id);
            // The app and experience dimensions are fixed to "notification" on this path, whatever
            // the article's origin.
            dimensions[7] = new AnalyticsEvent.DimensionApp("notification");
            dimensions[8] = new AnalyticsEvent.DimensionExperience("notification");
            dimensions[9] = new AnalyticsEvent.DimensionFunnel("app product funnel");

            // All ten array slots are filled above. An unfilled slot would reach dimensionSetOf as
            // null.
            DimensionSet dimensionSet = DimensionSetKt.dimensionSetOf(dimensions);
            analytics.reportEvent(new AnalyticsEvent2("notification click", true, true, null, dimensionSet));
        }
    }
}
