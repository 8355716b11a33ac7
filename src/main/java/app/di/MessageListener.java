package app.di;

/** Told of a named message that an ad web view sends. */
public interface MessageListener<T> {
}
