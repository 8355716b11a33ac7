package app.di;

/** Options of one signal request. */
public interface SignalOptions {
}
