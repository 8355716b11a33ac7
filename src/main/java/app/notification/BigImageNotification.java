/*
 * Builds a big-picture notification for one article once its image has loaded, and reports an
 * analytics event when the image is not delivered. showNotification starts a Glide bitmap load,
 * and the target's callbacks complete the continuation with a built Notification on success, or
 * with null on failure or clearing. Tapping the notification opens the main screen with the
 * article web view on top. Dismissing it sends the notification data, topic and article to a
 * broadcast receiver.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import channel.NotificationChannelProvider;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.data.TouchPoint;
import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.notifications.NotificationData;
import com.ironsource.aura.news.data.notifications.NotificationsConfig;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.notifications.receivers.ArticleNotificationDismissedBroadcastReceiver;
import com.ironsource.aura.news.notifications.ui.NotificationUI;
import com.ironsource.aura.news.presentation.SourceExperience;
import com.ironsource.aura.news.presentation.SourceScreen;
import com.ironsource.aura.news.presentation.main.MainActivity;
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity;
import com.ironsource.aura.news.utils.date_utils.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import aura.config.ConfigProvider;

import logging.Logger2;

public final class BigImageNotification implements NotificationUI {
    public final NotificationChannelProvider channelProvider;
    public final Context context;
    public final Article article;
    public final Topic topic;
    public final NotificationData notificationData;
    public final ConfigProvider configProvider;

    public BigImageNotification(Context context, NotificationChannelProvider channelProvider, Article article, Topic topic, NotificationData notificationData, ConfigProvider configProvider) {
        this.channelProvider = channelProvider;
        this.article = article;
        this.topic = topic;
        this.notificationData = notificationData;
        this.configProvider = configProvider;
        // Only the application context is kept, so this object holds no reference to an activity
        // or service context while the image loads.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        // Derived from the article id's hashCode, so the same article always yields the same
        // value, while two different ids may collide.
        return this.article.id.hashCode();
    }

    /**
     * Suspends until the image request ends. The continuation receives the built Notification, or
     * null when the load failed or was cleared first.
     */
    public Object showNotification(final Continuation<? super Notification> continuation) {
        final SafeContinuation safeContinuation = new SafeContinuation<Notification>(IntrinsicsKt.intercepted(continuation));
        final Continuation resumer = safeContinuation;
        Logger2.log("get BigImageNotification");
        // override(1024, 512) sets the decoded size, because the target below is created with
        // Integer.MIN_VALUE, Glide's SIZE_ORIGINAL, and so imposes no size of its own. centerCrop
        // then fills that 2:1 box: a 2000x2000 source is scaled to 1024x1024 and cropped to
        // 1024x512.
        Glide.with(BigImageNotification.this.context).asBitmap().load(article.imageUrl)
                .apply(new RequestOptions().override(1024, 512).centerCrop()).into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            // Set by each callback that resumes, so a later onLoadCleared does not report a
            // failure or resume a second time.
            private boolean resumed;

            @Override
            public void onResourceReady(Bitmap resource2, Transition<? super Bitmap> transition) {

                    // The channel is chosen from the notification template, so notifications with
                    // different templates can go to different channels.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(BigImageNotification.this.context, BigImageNotification.this.channelProvider.channelIdFor(BigImageNotification.this.notificationData.getTemplate()));
                    notificationBuilder.setSmallIcon(com.friedpickle.newsroom.R.drawable.small_icon_notification);
                    Topic topic = BigImageNotification.this.topic;
                    // The title is the topic title. It falls back to the app name when there is no
                    // topic or the topic has no title.
                    String topicName = topic == null ? null : topic.title;
                    if (topicName == null) {
                        String string = BigImageNotification.this.context.getString(com.friedpickle.newsroom.R.string.app_name);
                        topicName = string;
                    }
                    notificationBuilder.setContentTitle(topicName);
                    // On API 25 and below there are no notification channels, so the builder
                    // priority is what raises HEADS_UP notifications; on later versions this is
                    // left to the channel.
                    if (Build.VERSION.SDK_INT <= 25 && BigImageNotification.this.notificationData.getTemplate() == NotificationData.Template.HEADS_UP) {
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    }
                    notificationBuilder.setContentText(BigImageNotification.this.article.title);
                    // Passing null to bigLargeIcon hides the large icon while the notification is
                    // expanded, so the image shows as the big picture when expanded and as the
                    // large icon only when collapsed.
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(resource2).bigLargeIcon((Bitmap) null);
                    notificationBuilder.setStyle(bigPictureStyle);
                    notificationBuilder.setLargeIcon(resource2);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setColor(ContextCompat.getColor(BigImageNotification.this.context, com.friedpickle.newsroom.R.color.colorPrimary));
                int requestCode = 268468224;
                    Intent mainIntent = MainActivity.createIntent(BigImageNotification.this.context, SourceExperience.NOTIFICATION);
                    mainIntent.setFlags(requestCode);
                    Article bigPictureStyle2 = BigImageNotification.this.article;
                    Topic webViewIntent = BigImageNotification.this.topic;
                    SourceScreen sourceScreen = SourceScreen.NOTIFICATION;
                    SourceExperience connection = SourceExperience.NOTIFICATION;
                    WebViewActivity.Data.ArticleData articleData = new WebViewActivity.Data.ArticleData(bigPictureStyle2, webViewIntent, TouchPoint.NOTIFICATION, sourceScreen, connection);
                Context context = BigImageNotification.this.context;
                    Intent webViewIntent2 = WebViewActivity.Companion.createIntent(context, articleData);
                    // The same three extras go on the delete intent below, so the tap and dismiss
                    // paths carry identical data.
                    webViewIntent2.putExtra("EXTRA_NOTIFICATION_DATA", BigImageNotification.this.notificationData);
                    webViewIntent2.putExtra("EXTRA_TOPIC", BigImageNotification.this.topic);
                    webViewIntent2.putExtra("EXTRA_ARTICLE", BigImageNotification.this.article);
                    // With getActivities the last intent is the one shown and the main activity
                    // sits beneath it, so pressing back from the article returns to the main
                    // screen.
                    Intent[] intents = new Intent[]{mainIntent, webViewIntent2};
                    int flags = 1140850688;
                    // The request code comes from the current time truncated to int, so successive
                    // notifications tend to get different codes and their PendingIntents do not
                    // replace one another.
                    notificationBuilder.setContentIntent(PendingIntent.getActivities(BigImageNotification.this.context, (int) System.currentTimeMillis(), intents, flags));
                    Intent dismissedIntent = new Intent(BigImageNotification.this.context, ArticleNotificationDismissedBroadcastReceiver.class);
                    dismissedIntent.putExtra("EXTRA_NOTIFICATION_DATA", BigImageNotification.this.notificationData);
                    dismissedIntent.putExtra("EXTRA_TOPIC", BigImageNotification.this.topic);
                    dismissedIntent.putExtra("EXTRA_ARTICLE", BigImageNotification.this.article);
                    int requestCode2 = (int) System.currentTimeMillis();
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(BigImageNotification.this.context, requestCode2, dismissedIntent, flags);
                    notificationBuilder.setDeleteIntent(pendingIntent);
                Notification notification = notificationBuilder.build();
                resumed = true;
                resumer.resumeWith(notification);
                
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load is reported with reason load_notification_image, and the caller
                // receives null instead of a Notification.
                BigImageNotification.trackNotificationEvent(BigImageNotification.this, "notification failed to show", "load_notification_image", BigImageNotification.this.notificationData, BigImageNotification.this.article, BigImageNotification.this.topic);
                resumed = true;
                resumer.resumeWith((Notification) null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Once a result has been delivered, a clear is ignored. Only a clear before any
                // result counts as a failure, reported with reason on_load_cleared.
                if (resumed) {
                    return;
                }
                resumed = true;
                BigImageNotification.trackNotificationEvent(BigImageNotification.this, "notification failed to show", "on_load_cleared", BigImageNotification.this.notificationData, BigImageNotification.this.article, BigImageNotification.this.topic);
                resumer.resumeWith((Notification) null);
            }
        });
        // Yields the notification or null if a callback has already run; otherwise it returns the
        // suspension marker, and the coroutine resumes when a callback calls resumeWith.
        Object orThrow = safeContinuation.getOrThrow();
        return orThrow;
    }

    /**
     * article must be non-null, since its provider, date and id are read directly.
     * notificationData and topic may be null, and the config object read from configProvider must
     * exist.
     */
    public static final void trackNotificationEvent(BigImageNotification bigImageNotification, String analyticsEvent, String killReason, NotificationData notificationData, Article article, Topic topic) {
        DimensionSet dimensionSet = new DimensionSet();
        dimensionSet.addDimension(new AnalyticsEvent.DimensionDismissReason(killReason));
        // Builds one text dimension. With no notifications config and no notificationData, it
        // reads "restTime: null, startTime: null, contentProviderList: null, notificationTimeout:
        // null, template: null".
        StringBuilder sb = new StringBuilder();
        sb.append("restTime: ");
        NotificationsConfig notifications = bigImageNotification.configProvider.config.getNotifications();
        sb.append(notifications == null ? null : notifications.getRestTime());
        sb.append(", startTime: ");
        sb.append(notificationData == null ? null : notificationData.getStartTime());
        sb.append(", contentProviderList: ");
        sb.append(notificationData == null ? null : notificationData.getContentProviderList());
        sb.append(", notificationTimeout: ");
        sb.append(notificationData == null ? null : notificationData.getNotificationTimeout());
        sb.append(", template: ");
        sb.append(notificationData == null ? null : notificationData.getTemplate());
        dimensionSet.addDimension(new AnalyticsEvent.DimensionNotificationConfig(sb.toString()));
        // String.valueOf turns a missing template into "null"; otherwise the template's string
        // form is lower-cased in English locale, so a template printing as HEADS_UP becomes
        // heads_up.
        String templateName = String.valueOf(notificationData == null ? null : notificationData.getTemplate());
        Locale locale2 = Locale.ENGLISH;
        String lowerCase = templateName.toLowerCase(locale2);
        dimensionSet.addDimension(new AnalyticsEvent.DimensionTemplate(lowerCase));
        dimensionSet.addDimension(new AnalyticsEvent.DimensionArticleTag(article.provider));
        long epochTime = article.date;
        DateFormat yearMonthDayFormat = DateFormat.YEAR_MONTH_DAY_FORMAT;
        String dateFormat = yearMonthDayFormat.getFormat();
        Locale locale = Locale.ENGLISH;
        // The article date is read as epoch milliseconds and formatted with the year-month-day
        // pattern in English locale.
        String lowerCase2 = new SimpleDateFormat(dateFormat, locale).format(new Date(epochTime));
        dimensionSet.addDimension(new AnalyticsEvent.DimensionArticleDate(lowerCase2));
        dimensionSet.addDimension(new AnalyticsEvent.DimensionArticleId(article.id));
        dimensionSet.addDimension(new AnalyticsEvent.DimensionSource("notification"));
        dimensionSet.addDimension(new AnalyticsEvent.DimensionCategory("app product funnel"));
        if (topic != null) {
            dimensionSet.addDimension(new AnalyticsEvent.DimensionTopicId(topic.id));
        }
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2(analyticsEvent, false, false, null, dimensionSet));
    }

}
