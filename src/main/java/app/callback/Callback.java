/*
 * Listener contract with a single method that receives an event name.
 */
package app.callback;

public interface Callback {
    void onEvent(String eventName);
}
