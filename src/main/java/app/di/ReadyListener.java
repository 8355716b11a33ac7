/*
 * Callback with a single notifyReady call that takes no arguments and returns nothing.
 */
package app.di;

public interface ReadyListener {
    void notifyReady();
}
