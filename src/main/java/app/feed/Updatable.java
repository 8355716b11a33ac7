/*
 * Declares one callback that feed components run when an update is signalled.
 */
package app.feed;

public interface Updatable {
    void onUpdate();
}
