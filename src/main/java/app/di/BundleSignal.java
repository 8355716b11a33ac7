package app.di;

/** Writes one signal into the given Bundle. */
public interface BundleSignal {
    void populate(Object target);
}
