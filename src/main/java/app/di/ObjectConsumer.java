package app.di;

/** Hands a held Context to the consumer given. */
public interface ObjectConsumer {
    void notifyContext(Object consumer);
}
