/*
 * Receives one notification action, given as an id with an optional Notification, to carry out.
 */
package app.notifications;

public interface NotificationActionHandler {
    void dispatch(NotificationActionData data);
}
