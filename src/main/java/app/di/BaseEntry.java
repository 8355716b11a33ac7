package app.di;

/** A named entry of a configuration. */
public abstract class BaseEntry {
}
