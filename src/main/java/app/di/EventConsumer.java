package app.di;

/** Hands a held payload to the receiver given. */
public interface EventConsumer {
    void notifyResult(Object receiver);
}
