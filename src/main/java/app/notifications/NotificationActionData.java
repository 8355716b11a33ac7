/*
 * Pairs a notification id with an optional Notification for the action handlers. Equality, hashing
 * and the text form all use both fields, so two instances with the same id but different
 * notifications are unequal.
 */
package app.notifications;

import android.app.Notification;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationActionData {
    public final int notificationId;
    public final Notification notification;

    public NotificationActionData(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    // The given notification is ignored; the notification stays unset.
    public NotificationActionData(int notificationId, Notification notification, int mask) {
        this(notificationId, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationActionData)) return false;

        NotificationActionData that = (NotificationActionData) other;
        if (this.notificationId != that.notificationId) return false;
        if (!Intrinsics.areEqual(this.notification, that.notification)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = notificationId;
        // Mixes in the notification's hash using the usual multiplier of 31; a null notification
        // adds 0, so for example id 7 with no notification hashes to 7.
        result = 31 * result + (notification == null ? 0 : notification.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NotificationActionData(notificationId=" + notificationId + ", notification=" + notification + ')';
    }
}
