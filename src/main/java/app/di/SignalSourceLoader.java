package app.di;

/** Loads a layout signal source. */
public interface SignalSourceLoader {
}
