/*
 * Maps a notification UI type to the object that builds it, passing along the config provider held
 * by the factory.
 */
package app.notification;

import android.content.Context;

import channel.NotificationChannelProvider;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.notifications.NotificationData;
import com.ironsource.aura.news.data.topics.Topic;
import com.ironsource.aura.news.notifications.ui.NotificationUI;

import kotlin.NoWhenBranchMatchedException;

import aura.config.ConfigProvider;

public final class NotificationUiFactory {
    public final ConfigProvider configProvider;

    public NotificationUiFactory(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Only BIG_IMAGE is handled; any other type throws NoWhenBranchMatchedException. A null type
     * fails with NullPointerException when the switch reads it.
     */
    public final NotificationUI createNotification(Context context, NotificationChannelProvider notificationChannelProvider, Article article, Topic topic, NotificationData notificationData, NotificationUI.TYPE notificationUiType) {
        switch (notificationUiType) {
            case BIG_IMAGE:
                // Each call creates a new BigImageNotification.
                return new BigImageNotification(context, notificationChannelProvider, article, topic, notificationData, this.configProvider);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
