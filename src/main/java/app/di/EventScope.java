package app.di;

/** The scope whose listeners an event source lists. */
public interface EventScope {
}
