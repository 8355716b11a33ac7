package app.di;

/** The ad listener an ad manager holds. */
public interface AdListenerHandle {
}
