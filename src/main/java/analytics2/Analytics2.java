/*
 * Declares an analytics sink for generic events, start and stop hooks, content opened or closed
 * with a leave reason, screen views, searches and errors. The nested helper forwards a generic
 * event while replacing chosen optional arguments with null according to a bitmask.
 */
package analytics2;

import fsd.LeaveReason;

public interface Analytics2 {
    void sendEvent(
            String category,
            String action,
            String label,
            String reason,
            Integer payload
    );

    void onStop();

    void onStart();

    void onContentClosed(LeaveReason reason);

    void onContentOpened(LeaveReason reason);

    void onDismiss();

    void onScreen(String screenName);

    void onSearch(String query, String currentTab, String origin);

    void onError(String name);

    final class AnalyticsEvents {
        // Each set bit of defaultsMask replaces the matching optional argument with null.
        public static void sendEvent(
                Analytics2 analytics,
                String category,
                String action,
                String label,
                String reason,
                Integer payload,
                int defaultsMask,
                Object marker
        ) {
            // Bit 1 is never tested, so category always passes through; e.g. a mask of 0x14 keeps
            // action and reason but nulls label and payload. The marker argument is ignored.
            analytics.sendEvent(
                    category,
                    (defaultsMask & 2) != 0 ? null : action,
                    (defaultsMask & 4) != 0 ? null : label,
                    (defaultsMask & 8) != 0 ? null : reason,
                    (defaultsMask & 0x10) != 0 ? null : payload
            );
        }
    }
}
