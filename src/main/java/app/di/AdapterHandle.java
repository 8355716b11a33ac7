package app.di;

/** An adapter made by an AdapterFactory. */
public interface AdapterHandle {
}
