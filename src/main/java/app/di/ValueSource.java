package app.di;

/** Where a TypedValue came from. */
public interface ValueSource {
}
