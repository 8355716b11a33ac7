package app.di;

/** Configuration of a context signal. */
public interface SignalConfig {
}
