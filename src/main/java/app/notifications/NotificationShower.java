/*
 * Posts the action's notification under its id and logs it first; actions that carry no
 * notification are skipped.
 */
package app.notifications;

import android.app.Notification;
import android.app.NotificationManager;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class NotificationShower implements NotificationActionHandler {

    public final NotificationManager notificationManager;

    public NotificationShower(NotificationManager notificationManager) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }

    @Override
    public void dispatch(NotificationActionData data) {
        Notification notification = data.notification;
        if (notification == null) {
            // Without a Notification there is nothing to post, so neither the log line nor the
            // NotificationManager call happens.
            return;
        }
        Logger.log(Intrinsics.stringPlus("Show notification ", data.notificationId));
        // Posting under an id that is already shown replaces that notification.
        notificationManager.notify(data.notificationId, notification);
    }
}
