package app.di;

/** Handles the value a request carries under one name. */
public interface ValueHandler {
    void handle(Object value);
}
