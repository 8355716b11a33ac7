package app.notifications;

import android.app.Notification;
import android.app.NotificationManager;

import hg.e_2;

import logging.Logger;

public final class NotificationShower implements NotificationActionHandler {

    public final NotificationManager notificationManager;

    public NotificationShower(NotificationManager notificationManager) {
        e_2.e(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }

    @Override
    public void dispatch(NotificationActionData data) {
        Notification notification = data.notification;
        if (notification == null) {
            return;
        }
        Logger.log(e_2.l("Show notification ", data.notificationId));
        notificationManager.notify(data.notificationId, notification);
    }
}
