/*
 * Handles an action by logging the id and cancelling the posted notification with that id; any
 * attached Notification is ignored.
 */
package app.notifications;

import android.app.NotificationManager;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class NotificationDismisser implements NotificationActionHandler {

    public final NotificationManager notificationManager;

    public NotificationDismisser(NotificationManager notificationManager) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }

    @Override
    public void dispatch(NotificationActionData data) {
        Logger.log(Intrinsics.stringPlus("Dismiss notification ", data.notificationId));
        // Cancelling an id that has nothing posted leaves the shade unchanged.
        notificationManager.cancel(data.notificationId);
    }
}
