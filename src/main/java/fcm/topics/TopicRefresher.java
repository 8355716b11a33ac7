/*
 * Single-method contract for recomputing and applying a push topic subscription.
 */
package fcm.topics;

public interface TopicRefresher {
    void refresh();
}
