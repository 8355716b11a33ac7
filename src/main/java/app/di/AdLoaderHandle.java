package app.di;

/** A built ad loader. */
public interface AdLoaderHandle {
}
