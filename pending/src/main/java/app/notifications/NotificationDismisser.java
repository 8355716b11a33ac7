package app.notifications;

import android.app.NotificationManager;

import hg.e_2;

import logging.Logger;

public final class NotificationDismisser implements NotificationActionHandler {

    public final NotificationManager notificationManager;

    public NotificationDismisser(NotificationManager notificationManager) {
        e_2.e(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }

    @Override
    public void dispatch(NotificationActionData data) {
        Logger.log(e_2.l("Dismiss notification ", data.notificationId));
        notificationManager.cancel(data.notificationId);
    }
}
