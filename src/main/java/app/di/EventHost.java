package app.di;

/** Takes the event handlers of an ad web view. */
public interface EventHost {
    void putEventHandler(String name, EventHandler handler);
}
