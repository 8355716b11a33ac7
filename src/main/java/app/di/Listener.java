package app.di;

/** Calls one listener with the value this object holds. */
public interface Listener {
    void deliver(Object listener);
}
