package app.di;

/** Settings of a signal query. */
public interface QuerySettings {
}
